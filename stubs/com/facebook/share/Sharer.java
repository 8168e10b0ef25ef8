/*
 * Stand-in for the Facebook SDK's Sharer (com.facebook.share), which is not rebuilt here: only the
 * result of a share, named by its post id.
 */
package com.facebook.share;

public interface Sharer {

	class Result {
		private final String postId;

		public Result(String postId) {
			this.postId = postId;
		}

		public String getPostId() {
			return postId;
		}
	}
}
