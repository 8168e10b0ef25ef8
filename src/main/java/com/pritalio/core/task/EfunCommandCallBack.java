/*
 * Receives a finished command on the main thread so it can read its response.
 */
package com.pritalio.core.task;

import com.pritalio.core.task.command.abstracts.EfunCommand;

public interface EfunCommandCallBack {
	public void cmdCallBack(EfunCommand command);
}
