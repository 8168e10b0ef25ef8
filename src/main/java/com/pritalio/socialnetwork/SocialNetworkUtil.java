/*
 * Runs Facebook share, Facebook invite and LINE invite flows. A public entry point sends an
 * asynchronous server command for the content, link and invite code. Its callback parses the JSON
 * and, on code 1000, branches by SNWActivityType to a Facebook ShareDialog or to a LINE send. When
 * the user finishes, a done command reports completion. All state lives on one singleton: roleId
 * and serverCode from the latest request, plus the LINE activity, user, activity code and invite
 * code. The host activity must forward onActivityResult here so Facebook results and LINE returns
 * arrive.
 */
package com.pritalio.socialnetwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.task.EfunCommandCallBack;
import com.pritalio.core.task.EfunCommandExecute;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.socialnetwork.bean.SNWActivityType;
import com.pritalio.socialnetwork.execute.PritalioGetInviteContentCmd;
import com.pritalio.socialnetwork.execute.PritalioGetShareContentCmd;
import com.pritalio.socialnetwork.execute.PritalioShareInviteDoneCmd;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialNetworkUtil {
	private static SocialNetworkUtil instance;

	/**
	 * Lazily creates the single instance on first call. Every flow therefore reads and overwrites
	 * the same fields below.
	 */
	public static SocialNetworkUtil getInstance() {
		if (instance == null) {
			instance = new SocialNetworkUtil();
		}

		return instance;
	}

	private SocialNetworkUtil() {
	}

    /**
     * Appends the game code from EfunResConfiguration and a fixed icon path to the portal base
     * address. For example, game code "abc" yields a URL ending in "/abc/images/appIcon.png".
     */
    private String genPictureUrl(Context context) {
        String gameCode = EfunResConfiguration.getGameCode(context);
        return "http://www.game-portal.example/" + gameCode + "/images/appIcon.png";
    }

	/**
	 * The Listener overload of doShare calls done with "0000" on success, "1111" on cancel and
	 * "9999" on error.
	 */
	public interface Listener {
		public void done(String code);
	}

	/**
	 * One manager is shared by every ShareDialog registered here. onActivityResult forwards every
	 * result whose request code is not LINE's to it.
	 */
	private CallbackManager callbackManager = CallbackManager.Factory
			.create();
	/**
	 * userId, activityCode, inviteCode and activity are set only by doLineInvite. onActivityResult
	 * reads them after LINE returns.
	 */
	private String userId;
	/**
	 * roleId and serverCode are set by each content request and read later by the done commands.
	 * Starting a second request before the first finishes changes the values the first one
	 * reports.
	 */
	private String roleId;
	private String serverCode;
    private String activityCode;
    private String inviteCode;
    private Activity activity;

	/**
	 * Fetches content through the share command with type fb_share, which getShareContent routes
	 * to the private doShare.
	 */
	public void share(Activity activity, String userId, String roleId, String serverCode, String appName, String activityCode) {
        getShareContent(activity, userId, roleId, serverCode, appName, activityCode, SNWActivityType.fb_share);
	}

	/**
	 * Uses the invite command with type fb_invite, which leads to doInvite and then inviteDone.
	 */
	public void fbInvite(Activity activity, String userId, String roleId, String serverCode, String appName, String activityCode) {
        getShareInviteContent(activity, userId, roleId, serverCode, appName, activityCode, SNWActivityType.fb_invite);
	}

	/**
	 * Uses the invite command with type line_invite, which leads to doLineInvite; onActivityResult
	 * then reports completion.
	 */
	public void lineInvite(Activity activity, String userId, String roleId, String serverCode, String appName, String activityCode) {
        getShareInviteContent(activity, userId, roleId, serverCode, appName, activityCode, SNWActivityType.line_invite);
	}

	public void getShareInviteContent( final Activity activity, final String userId, String roleId, String serverCode, final String appName, final String activityCode, final SNWActivityType type ) {
        // These two are stored before the asynchronous call because the later done commands take
        // them from the fields, not from parameters.
        this.roleId = roleId;
        this.serverCode = serverCode;

        PritalioLogUtil.logD("line check getShareInviteContext");
        PritalioGetInviteContentCmd cmd = new PritalioGetInviteContentCmd( activity, userId, roleId, serverCode, activityCode, type );
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                PritalioLogUtil.logD("line check cmdCallBack");
                try {
                    // A response that is not a JSON object throws JSONException. It is logged
                    // below and the flow stops with no dialog.
                    JSONObject json = new JSONObject(command.getResponse());
                    // A missing "code" defaults to "0000", which is not "1000", so the flow
                    // silently does nothing.
                    String code = json.optString("code", "0000");
                    if (code.equals("1000")) {
                        String description = json.optString("content", "");
                        String link = json.optString("url", "");
                        String inviteCode = json.optString("inviteCode", "");
                        // Both Facebook branches read imgUrl for the link preview. The LINE branch
                        // sends text only, and any other type falls through with no action.
                        if ( type == SNWActivityType.fb_share ) {
                            String imageUrl = json.optString("imgUrl", "");

                            doShare(activity, appName, description, link, imageUrl, userId, activityCode, inviteCode);

                        } else if ( type == SNWActivityType.fb_invite ) {
                            String imageUrl = json.optString("imgUrl", "");

                            doInvite(activity, appName, description, link, imageUrl, userId, activityCode, inviteCode);
                        } else if ( type == SNWActivityType.line_invite ) {
                            PritalioLogUtil.logD("line check type == SNWActivityType.line_invite");
                            doLineInvite(activity, description, link, userId, activityCode, inviteCode);
                        }
                    }
                } catch (JSONException e) {
                    PritalioLogUtil.logE(e);
                }
            }
        });
        PritalioLogUtil.logD("line check before asynExecute");
        // The command runs asynchronously, so this method returns before any content arrives; all
        // further work happens in the callback.
        EfunCommandExecute.getInstance().asynExecute(activity, cmd);
        PritalioLogUtil.logD("line check after asynExecute");
    }

    /**
     * Same flow as getShareInviteContent, except it fetches content through the share command
     * instead of the invite command.
     */
    public void getShareContent( final Activity activity, final String userId, String roleId, String serverCode, final String appName, final String activityCode, final SNWActivityType type ) {
        this.roleId = roleId;
        this.serverCode = serverCode;

        // share() passes fb_share, which selects the first branch of the dispatch below.
        PritalioGetShareContentCmd cmd = new PritalioGetShareContentCmd( activity, userId, roleId, serverCode, activityCode, type );
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                try {
                    JSONObject json = new JSONObject(command.getResponse());
                    String code = json.optString("code", "0000");
                    if (code.equals("1000")) {
                        String description = json.optString("content", "");
                        String link = json.optString("url", "");
                        String inviteCode = json.optString("inviteCode", "");
                        if ( type == SNWActivityType.fb_share ) {
                            String imageUrl = json.optString("imgUrl", "");

                            doShare(activity, appName, description, link, imageUrl, userId, activityCode, inviteCode);

                        } else if ( type == SNWActivityType.fb_invite ) {
                            String imageUrl = json.optString("imgUrl", "");

                            doInvite(activity, appName, description, link, imageUrl, userId, activityCode, inviteCode);
                        } else if ( type == SNWActivityType.line_invite ) {
                            doLineInvite(activity, description, link, userId, activityCode, inviteCode);
                        }
                    }
                } catch (JSONException e) {
                    PritalioLogUtil.logE(e);
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(activity, cmd);
    }

	/**
	 * Despite its name, this shows a Facebook link-share dialog. Success reports through
	 * inviteDone with type fb_invite, while cancel and error are only logged.
	 */
	private void doInvite(final Activity activity, String appName, String description, String link, String imageUrl, final String userId, final String activityCode, final String inviteCode) {
		ShareDialog shareDialog = new ShareDialog(activity);
		// Each call registers another callback on the shared callbackManager, which receives
		// results through onActivityResult.
		shareDialog.registerCallback(callbackManager,
				new FacebookCallback<Sharer.Result>() {

					@Override
					public void onSuccess(Sharer.Result result) {
                        PritalioLogUtil.logD("SocialNetworkUtil invite onSuccess(), result.PostId = " + result.getPostId());
						inviteDone(activity, userId, activityCode, inviteCode);
					}

					@Override
					public void onCancel() {
                        PritalioLogUtil.logD("SocialNetworkUtil invite onCancel()");
					}

					@Override
					public void onError(FacebookException error) {
                        PritalioLogUtil.logE("SocialNetworkUtil invite onError()");
                        PritalioLogUtil.logE(error);
					}

				});

		// If the dialog cannot show link content, nothing is displayed, no callback fires and no
		// done command is sent.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			// Absent fields arrive as empty strings, so Uri.parse yields empty URIs for the link
			// or image.
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle(appName)
					.setContentDescription(description)
					.setContentUrl(Uri.parse(link))
					.setImageUrl(Uri.parse(imageUrl)).build();
			shareDialog.show(linkContent);
		}
	}

    /**
     * The values are kept in fields before launching LINE, because the outcome returns through
     * onActivityResult, which receives no other context.
     */
    private void doLineInvite(Activity activity, String description, String link, String userId, String activityCode, String inviteCode) {
        PritalioLogUtil.logD("line check doLineInvite");
        this.activity = activity;
        this.userId = userId;
        this.activityCode = activityCode;
        this.inviteCode = inviteCode;

        try {
        LineUtil linrUtil = new LineUtil();
            PritalioLogUtil.logD("line check new LineUtil()");
        // Description and link are joined with one space; for example, "Join now" and link "L"
        // become "Join now L".
        linrUtil.sendTextHandler(activity, description + " " + link) ;
            PritalioLogUtil.logD("line check after sendTextHandler");
        }catch (Exception e) {
            Log.e("pritalio", e.getMessage(), e);
        }
    }

    /**
     * Works the same as doInvite, but success reports through shareDone with type fb_share.
     */
    private void doShare(final Activity activity, String appName, String description, String link, String imageUrl, final String userId, final String activityCode, final String inviteCode) {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

                    @Override
                    public void onSuccess(Sharer.Result result) {
                        PritalioLogUtil.logD("SocialNetworkUtil share onSuccess(), result.PostId = " + result.getPostId());
                        shareDone(activity, userId, activityCode, inviteCode);
                    }

                    @Override
                    public void onCancel() {
                        PritalioLogUtil.logD("SocialNetworkUtil share onCancel()");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        PritalioLogUtil.logE("SocialNetworkUtil share onError()");
                        PritalioLogUtil.logE(error);
                    }

                });

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(appName)
                    .setContentDescription(description)
                    .setContentUrl(Uri.parse(link))
                    .setImageUrl(Uri.parse(imageUrl)).build();
            shareDialog.show(linkContent);
        }
    }

	// 分享
	public void doShare(Activity activity, String appName, String description, String link, String imageUrl) {
		ShareDialog shareDialog = new ShareDialog(activity);
		shareDialog.registerCallback(callbackManager,
				new FacebookCallback<Sharer.Result>() {

					@Override
					public void onSuccess(Sharer.Result result) {
                        PritalioLogUtil.logD("SocialNetworkUtil share onSuccess(), result.PostId = " + result.getPostId());
					}

					@Override
					public void onCancel() {
                        PritalioLogUtil.logD("SocialNetworkUtil share onCancel()");
					}

					@Override
					public void onError(FacebookException error) {
                        PritalioLogUtil.logE("SocialNetworkUtil share onError()");
                        PritalioLogUtil.logE(error);
					}

				});

		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle(appName)
					.setContentDescription(description)
					.setContentUrl(Uri.parse(link))
                    .setImageUrl(Uri.parse(imageUrl))
                    .build();
			shareDialog.show(linkContent);
		}
	}

	/**
	 * This variant reports the outcome to the caller through listener instead of the server. The
	 * listener must be non-null, or the callback throws.
	 */
	public void doShare(Activity activity, String appName,
			String description, String link, String imageUrl,
			final Listener listener) {
		ShareDialog shareDialog = new ShareDialog(activity);
		shareDialog.registerCallback(callbackManager,
				new FacebookCallback<Sharer.Result>() {

					@Override
					public void onSuccess(Sharer.Result result) {
                        PritalioLogUtil.logD("SocialNetworkUtil share onSuccess(), result.PostId = " + result.getPostId());
						listener.done("0000");
					}

					@Override
					public void onCancel() {
                        PritalioLogUtil.logD("SocialNetworkUtil share onCancel()");
						listener.done("1111");
					}

					@Override
					public void onError(FacebookException error) {
                        PritalioLogUtil.logE("SocialNetworkUtil share onError()");
                        PritalioLogUtil.logE(error);
						listener.done("9999");
					}

				});

		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle(appName)
					.setContentDescription(description)
					.setContentUrl(Uri.parse(link))
                    .setImageUrl(Uri.parse(imageUrl))
                    .build();
			shareDialog.show(linkContent);
		}
	}

	/**
	 * Sends the completion command using roleId and serverCode from the fields. The empty callback
	 * ignores the server reply.
	 */
	private void shareDone(Activity activity, String userId,
			String activityCode, String inviteCode) {
		PritalioShareInviteDoneCmd cmd = new PritalioShareInviteDoneCmd( activity, userId, roleId, serverCode, activityCode, inviteCode, SNWActivityType.fb_share );
		cmd.setCallback(new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand command) {
            }
        });
        EfunCommandExecute.getInstance().asynExecute(activity, cmd);
    }

    /**
     * Same as shareDone, but tags the report fb_invite.
     */
    private void inviteDone(Activity activity, String userId,
                          String activityCode, String inviteCode) {
        PritalioShareInviteDoneCmd cmd = new PritalioShareInviteDoneCmd( activity, userId, roleId, serverCode, activityCode, inviteCode, SNWActivityType.fb_invite );
        cmd.setCallback(new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand command) {
            }
        });
        EfunCommandExecute.getInstance().asynExecute(activity, cmd);
    }

    /**
     * Same as shareDone, but tags the report line_invite. It is triggered only from
     * onActivityResult.
     */
    private void lineInviteDone(Activity activity, String userId,
                          String activityCode, String inviteCode) {
        PritalioShareInviteDoneCmd cmd = new PritalioShareInviteDoneCmd( activity, userId, roleId, serverCode, activityCode, inviteCode, SNWActivityType.line_invite );
        cmd.setCallback(new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand command) {
            }
        });
        EfunCommandExecute.getInstance().asynExecute(activity, cmd);
    }

	/**
	 * Any result with request code LineUtil.IntenReqCode (123) counts as a LINE return and is
	 * reported done whatever resultCode is. For example, 123 with RESULT_CANCELED still sends the
	 * done command. All other codes go to Facebook's callbackManager.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PritalioLogUtil.logD("SocialNetworkUtil onActivityResult(" + requestCode + ", " + resultCode + ")");
        if ( requestCode == LineUtil.IntenReqCode ) {
            PritalioLogUtil.logD("SocialNetworkUtil onActivityResult(data = " + data + ")");
            // Uses the fields saved by the latest doLineInvite. If none ran since the singleton
            // was created, they are null.
            lineInviteDone(this.activity, userId, activityCode, inviteCode);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
	}
}
