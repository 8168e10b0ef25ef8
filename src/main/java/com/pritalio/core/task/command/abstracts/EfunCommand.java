package com.pritalio.core.task.command.abstracts;

import com.pritalio.core.task.EfunCommandCallBack;

import java.io.Serializable;

/**
 * Base of every command: execute() does the blocking work, getResponse() hands back its reply.
 */
public abstract class EfunCommand implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * transient: the callback is not serialized, so a deserialized command has none and finishes
	 * silently.
	 */
	private transient EfunCommandCallBack callback;

	public abstract void execute() throws Exception;

	public abstract String getResponse();

	public EfunCommandCallBack getCallback() {
		return callback;
	}

	public void setCallback(EfunCommandCallBack callback) {
		this.callback = callback;
	}
}
