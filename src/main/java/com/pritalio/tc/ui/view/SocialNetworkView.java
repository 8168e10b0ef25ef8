/*
 * Builds in code a centered panel with a top bar (close icon, title image), a share section
 * (reward text, divider, share button, note) and an invite section (hint, reward text, invite code
 * with copy button, divider, two invite buttons, count and note). The constructor runs init once.
 * init reads screen size and orientation through EfunScreenUtil and derives resizeRatio, then
 * multiplies every reference size, margin and text size by it. Callers wire behaviour through the
 * getters for the image buttons and fill in values through the setters, which rewrite the label
 * texts init first set. The constructor's context must be an Activity, since init casts it.
 */
package com.pritalio.tc.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class SocialNetworkView extends LinearLayout {
	/**
	 * Screen helper from EfunScreenUtil.getInStance, kept so init can query orientation, pixel
	 * size and device type.
	 */
	protected EfunScreenUtil mScreen;
	/**
	 * 按比例進行縮放
	 */
	public double resizeRatio;
	/**
	 * Set once in init; it picks which backdrop, box widths and top margin are used.
	 */
	protected boolean isPortrait;
	protected int mWidth;
	protected int mHeight;
	protected boolean isPhone;
	/**
	 * Nothing in this class assigns it, so it holds 0 when init reads it and every margin built
	 * from it comes out as 0.
	 */
	protected int marginSize;
	/**
	 * Layout params of the base box, kept after init adds the box to this layout.
	 */
	protected LinearLayout.LayoutParams params = null;
	protected Context mContext;
	protected int index;

	public SocialNetworkView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	/**
	 * View references kept after init so the getters and setters below can reach them; each is
	 * non-null once the constructor returns.
	 */
	private ImageView closeIV;
	private ImageView fbShareIV;
	private TextView inviteCodeTV;
	private ImageView copyInviteCode;
	private TextView shareRewardTV;
	private TextView inviteRewardTV;
	private TextView inviteCountTV;
	private ImageView fbInviteIV;
	private ImageView lineInviteIV;
	/**
	 * Adds a horizontal holder to the top bar, pinned right and vertically centered, 20 units in
	 * from the edge, and puts the close icon in it. closeIV is assigned here, so init must call
	 * this before getCloseIV returns anything useful. The parameters shadow the fields of the same
	 * names.
	 */
	private void initCloseGroup(RelativeLayout rlTopBar, double resizeRatio, int marginSize) {
		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.setMargins(0, 0, (int)(20*resizeRatio), 0);
		rlTopBar.addView(ll,rParams);

		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeIV = new ImageView(getContext());
		closeIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "v2_gift_close_icon"));
		// Replaces the wrap-content params above with a fixed scaled size; at ratio 0.667, 74x73
		// units become 49x48 px after int truncation.
		lparam = new LinearLayout.LayoutParams((int)(74*resizeRatio), (int)(73*resizeRatio));
		lparam.gravity = Gravity.CENTER_VERTICAL;

		ll.addView(closeIV, lparam);
	}


	private void init() {
		// Casts mContext to Activity for the screen helper; a context that is not an Activity
		// throws ClassCastException here.
		mScreen = EfunScreenUtil.getInStance((Activity) mContext);
		isPortrait = mScreen.isPortrait((Activity) mContext);
		mWidth = mScreen.getPxWidth();
		mHeight = mScreen.getPxHeight();
		isPhone = mScreen.isPhone(mContext);
		// Scales against a 1080 reference on the short edge: portrait uses the width, landscape
		// the height. E.g. a 720-px-wide portrait screen gives 720/1080 ≈ 0.667, so the 983-unit
		// box is 655 px wide.
		if (isPortrait) {
			resizeRatio = mWidth / 1080.0;
		} else {
			resizeRatio = mHeight / 1080.0;
		}

		// Alpha 00 makes this outer layout fully transparent, so only the base box's drawable
		// shows.
		setBackgroundColor(Color.parseColor("#00FFFFFF"));
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout base = new LinearLayout(getContext());
		base.setOrientation(VERTICAL);
		// Portrait and landscape use different backdrop drawables, box sizes and top offsets; both
		// boxes are centered horizontally in this vertical layout.
		if(isPortrait) {
			base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_announcment_bg_p"));
			params = new LinearLayout.LayoutParams((int) (983 * resizeRatio), (int)(990*resizeRatio));
			params.topMargin = (int) (150 * resizeRatio);
		}
		else {
			base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_gift_exclusive_bg_l"));
			params = new LinearLayout.LayoutParams((int) (1030 * resizeRatio), (int)(951*resizeRatio));
			params.topMargin = (int) (60 * resizeRatio);
		}
		params.gravity = Gravity.CENTER_HORIZONTAL;
		addView(base,params);
		// The top bar is a RelativeLayout 112 units tall across the box, so the close group can
		// pin right while the title centers on its own.
		RelativeLayout rlTopBar = new RelativeLayout(mContext);
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,(int) (112 * resizeRatio));
		base.addView(rlTopBar, lparam);

		// The close group is added before the title, so the title image is drawn on top of it
		// where they overlap.
		initCloseGroup(rlTopBar, resizeRatio, marginSize);

		ImageView titleIV = new ImageView(mContext);
		titleIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "v2_gift_exclusive_title"));
		// The title image has a fixed 220x56-unit size and is centered in the bar regardless of
		// the close icon.
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams((int)(220*resizeRatio), (int)(56*resizeRatio));
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		rlTopBar.addView(titleIV, rParams);

		// The content column spans the width and, with weight 1, the height left below the
		// 112-unit top bar. The share box, share note, invite box and invite note stack in it in
		// that order.
		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		lparam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		lparam.weight=1;
		base.addView(ll, lparam);

		LinearLayout llShare = new LinearLayout(mContext);
		llShare.setOrientation(LinearLayout.VERTICAL);
		// The share box width follows the base box: 949 units in portrait and 994 in landscape,
		// both 261 tall.
		if(isPortrait) {
			llShare.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "v2_gift_share_bg_p"));
			lparam = new LinearLayout.LayoutParams((int) (949 * resizeRatio), (int) (261 * resizeRatio));
		}
		else {
			llShare.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "v2_gift_share_bg_l"));
			lparam = new LinearLayout.LayoutParams((int) (994 * resizeRatio), (int) (261 * resizeRatio));
		}
		lparam.gravity = Gravity.CENTER_HORIZONTAL;
		lparam.setMargins(0, (int) (20 * resizeRatio), 0, 0);
		ll.addView(llShare, lparam);

		TextView titleShareTV = new TextView(mContext);
		titleShareTV.setText(EfunResourceUtil.findStringByName(mContext, "share_rewards"));
		// Sizes are raw pixels, so the scaled value is truncated first; 32 units at ratio 0.667
		// gives 21 px.
		titleShareTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (32 * resizeRatio));
		titleShareTV.setTextColor(Color.WHITE);
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparam.gravity = Gravity.CENTER_HORIZONTAL;
		if(isPortrait)
			lparam.setMargins(0, (int) (10 * resizeRatio), 0, 0);
		else {
			lparam.setMargins(0, (int) (10  * resizeRatio), 0, 0);
		}
		llShare.addView(titleShareTV, lparam);


		LinearLayout llShareDesc = new LinearLayout(mContext);
		llShareDesc.setOrientation(LinearLayout.VERTICAL);
		// Fills the rest of the share box below its title through weight 1; its margins come from
		// marginSize, so with it at 0 neither orientation gets any margin.
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lparam.gravity = Gravity.CENTER_HORIZONTAL;
		lparam.weight =1;
		if(isPortrait)
			lparam.setMargins(0, (int) (marginSize*0.2), 0, (int) (marginSize*0.75));
		else {
			lparam.setMargins((int) (marginSize* 1.75), (int) (marginSize*0.2), (int) (marginSize* 1.75), (int) (marginSize*0.75));
		}
		llShare.addView(llShareDesc, lparam);

		shareRewardTV = new TextView(mContext);
		shareRewardTV.setText(EfunResourceUtil.findStringByName(mContext, "rewards_today"));
		// Two fixed lines inside an 80-unit height; ScrollingMovementMethod lets longer reward
		// text scroll inside the view instead of being cut off.
		shareRewardTV.setSingleLine(false);
		shareRewardTV.setLines(2);
		shareRewardTV.setMovementMethod(new ScrollingMovementMethod());
		shareRewardTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (32 * resizeRatio));
		shareRewardTV.setTextColor(Color.parseColor("#b6b2aa"));
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(80*resizeRatio));
		lparam.setMargins((int) (20 * resizeRatio), (int) (20 * resizeRatio), (int) (20 * resizeRatio), 0);
		llShareDesc.addView(shareRewardTV, lparam);


		// Divider: a full-width view 2 units tall, inset 20 units at each side.
		View line1 = new View(mContext);
		line1.setBackgroundColor(Color.parseColor("#b09e84"));
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (2 * resizeRatio));
		lparam.setMargins((int) (20 * resizeRatio), (int) (10 * resizeRatio), (int) (20 * resizeRatio), (int) (20 * resizeRatio));
		llShareDesc.addView(line1, lparam);

		// Centered in the share description column; getFbShareIV hands it to the caller for click
		// handling.
		fbShareIV = new ImageView(mContext);
		fbShareIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "v2_fb_share_btn"));
		lparam = new LinearLayout.LayoutParams((int)(230*resizeRatio), (int)(67*resizeRatio));
		lparam.gravity = Gravity.CENTER_HORIZONTAL;
		lparam.setMargins(0, 0, 0, 0);
		llShareDesc.addView(fbShareIV, lparam);

		// The note row below the share box is as wide as that box, so its text lines up with the
		// box's right edge.
		LinearLayout llShareNote = new LinearLayout(mContext);
		llShareNote.setOrientation(LinearLayout.HORIZONTAL);

		if(isPortrait)
			lparam = new LinearLayout.LayoutParams((int)(949 * resizeRatio), (int) (40 * resizeRatio));
		else {
			lparam = new LinearLayout.LayoutParams((int)(994 * resizeRatio), (int) (40 * resizeRatio));
		}
		lparam.gravity = Gravity.CENTER_HORIZONTAL;
		lparam.setMargins(0, (int)(5*resizeRatio), 0, (int)(5*resizeRatio));
		ll.addView(llShareNote, lparam);

		// An empty weight-1 view takes all spare width, pushing the note text to the right end of
		// the row.
		View spaceView = new View(mContext);
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparam.weight=1;
		lparam.setMargins(0, (int) (10 * resizeRatio), 0, (int) (15 * resizeRatio));
		llShareNote.addView(spaceView, lparam);

		TextView shareNoteTextTV = new TextView(mContext);
		shareNoteTextTV.setText(EfunResourceUtil.findStringByName(mContext, "shared_one_times_pre_day"));
		shareNoteTextTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * resizeRatio));
		shareNoteTextTV.setTextColor(0xFF6A3906);
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparam.setMargins(0, 0, 0, 0);
		llShareNote.addView(shareNoteTextTV, lparam);


		// The invite box is 417 units tall and matches the share box width per orientation; its
		// top margin comes from marginSize and is 0 here.
		LinearLayout llInvite = new LinearLayout(mContext);
		llInvite.setOrientation(LinearLayout.VERTICAL);
		if(isPortrait) {
			llInvite.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "v2_gift_invite_bg_p"));
			lparam = new LinearLayout.LayoutParams((int) (949 * resizeRatio), (int) (417 * resizeRatio));
		}
		else {
			llInvite.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "v2_gift_invite_bg_l"));
			lparam = new LinearLayout.LayoutParams((int) (994 * resizeRatio), (int) (417 * resizeRatio));
		}
		lparam.gravity = Gravity.CENTER_HORIZONTAL;
		lparam.setMargins(0, (int) (marginSize * 0.2), 0, 0);
		ll.addView(llInvite, lparam);

		TextView titleInviteTV = new TextView(mContext);
		titleInviteTV.setText(EfunResourceUtil.findStringByName(mContext, "invited_rewards"));
		titleInviteTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (32 * resizeRatio));
		titleInviteTV.setTextColor(Color.WHITE);
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparam.gravity = Gravity.CENTER_HORIZONTAL;
		if(isPortrait)
			lparam.setMargins(0, (int) (10 * resizeRatio), 0, 0);
		else {
			lparam.setMargins(0, (int) (10 * resizeRatio), 0, 0);
		}
		llInvite.addView(titleInviteTV, lparam);


		TextView hintInviteTV = new TextView(mContext);
		hintInviteTV.setText(EfunResourceUtil.findStringByName(mContext, "invited_success_get_as_below_reward"));
		hintInviteTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (32 * resizeRatio));
		hintInviteTV.setTextColor(Color.parseColor("#989286"));
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparam.setMargins((int) (20 * resizeRatio), (int) (30* resizeRatio), 0, 0);
		llInvite.addView(hintInviteTV, lparam);


		// Unlike shareRewardTV no line count is fixed; the text is multi-line and scrollable
		// inside its 80-unit height.
		inviteRewardTV = new TextView(mContext);
		inviteRewardTV.setText(EfunResourceUtil.findStringByName(mContext, "get_success_rewards"));
		inviteRewardTV.setSingleLine(false);
		inviteRewardTV.setMovementMethod(new ScrollingMovementMethod());
		inviteRewardTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (32 * resizeRatio));
		inviteRewardTV.setTextColor(Color.parseColor("#b6b2aa"));
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(80*resizeRatio));
		lparam.setMargins((int) (20 * resizeRatio), (int) (30 * resizeRatio), 0, 0);
		llInvite.addView(inviteRewardTV, lparam);


		// Horizontal row: the code text takes the spare width through weight 1, and the
		// 198x51-unit copy button sits at the right, 30 units from the edge.
		LinearLayout ly = new LinearLayout(mContext);
		ly.setOrientation(LinearLayout.HORIZONTAL);
		ly.setGravity(Gravity.CENTER_VERTICAL);
		lparam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparam.setMargins(0, 0, 0, 0);
		llInvite.addView(ly, lparam);

		inviteCodeTV = new TextView(mContext);
		// The text reads label plus xxx until setInviteCodeTV rewrites it as label plus the given
		// code.
		inviteCodeTV.setText(EfunResourceUtil.findStringByName(mContext, "my_recommend_code") + "xxx");
		inviteCodeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (32 * resizeRatio));
		inviteCodeTV.setTextColor(Color.parseColor("#989286"));
		lparam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (51 * resizeRatio));
		lparam.gravity = Gravity.CENTER_VERTICAL;
		lparam.weight = 1.0f;
		lparam.setMargins((int) (20 * resizeRatio), 0, 0, 0);
		ly.addView(inviteCodeTV, lparam);

		copyInviteCode = new ImageView(mContext);
		copyInviteCode.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "v2_recomm_code_copy"));
		lparam = new LinearLayout.LayoutParams((int)(198 * resizeRatio), (int)(51*resizeRatio));
		lparam.setMargins(0, 0, (int) (30 * resizeRatio), 0);
		ly.addView(copyInviteCode, lparam);

		// Second divider, same 2-unit height and 20-unit side insets as the first, with tighter
		// 5-unit vertical gaps.
		View line2 = new View(mContext);
		line2.setBackgroundColor(Color.parseColor("#b09e84"));
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (2 * resizeRatio));
		lparam.setMargins((int) (20 * resizeRatio), (int) (5 * resizeRatio), (int) (20 * resizeRatio), (int) (5 * resizeRatio));
		llInvite.addView(line2, lparam);

		LinearLayout llInviteBtn = new LinearLayout(mContext);
		// Alpha 00 keeps the button row transparent; wrap-content width with center gravity
		// centers the two buttons as a pair.
		llInviteBtn.setBackgroundColor(0x0000FF00);
		llInviteBtn.setOrientation(LinearLayout.HORIZONTAL);
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparam.gravity = Gravity.CENTER_HORIZONTAL;
		lparam.setMargins(0, (int) (20 * resizeRatio), 0, (int) (10 * resizeRatio));
		llInvite.addView(llInviteBtn, lparam);

		// Both invite buttons are 230x67 units with a 20-unit left gap; getFbInviteIV and
		// getLineInviteIV hand them to the caller.
		fbInviteIV = new ImageView(mContext);
		fbInviteIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "v2_fb_invite_btn"));
		lparam = new LinearLayout.LayoutParams((int)(230*resizeRatio), (int)(67*resizeRatio));
		lparam.setMargins((int) (20 * resizeRatio), 0, 0, 0);
		llInviteBtn.addView(fbInviteIV, lparam);

		lineInviteIV = new ImageView(mContext);
		lineInviteIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "v2_line_invite_btn"));
		lparam = new LinearLayout.LayoutParams((int)(230*resizeRatio), (int)(67*resizeRatio));
		lparam.setMargins((int) (20 * resizeRatio), 0, 0, 0);
		llInviteBtn.addView(lineInviteIV, lparam);

		// Bottom note row, 80 units tall and as wide as the boxes above it.
		LinearLayout llInviteNote = new LinearLayout(mContext);
		llInviteNote.setOrientation(LinearLayout.HORIZONTAL);
		if(isPortrait)
			lparam = new LinearLayout.LayoutParams((int)(949 * resizeRatio), (int) (80 * resizeRatio));
		else {
			lparam = new LinearLayout.LayoutParams((int)(994 * resizeRatio), (int) (80 * resizeRatio));
		}
		lparam.gravity = Gravity.CENTER_HORIZONTAL;
		lparam.setMargins(0, 0, 0, 0);
		ll.addView(llInviteNote, lparam);

		// A weight-1 LinearLayout rather than a plain View, so it can hold inviteCountTV on the
		// left while the note text keeps the right end.
		LinearLayout spaceInviteView = new LinearLayout(mContext);
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		lparam.gravity = Gravity.CENTER_VERTICAL;
		lparam.setMargins(0, 0, 0, 0);
		llInviteNote.addView(spaceInviteView, lparam);

		inviteCountTV = new TextView(mContext);
		// Reads label plus xxx until setInviteCount replaces it with label plus the given count.
		inviteCountTV.setText(EfunResourceUtil.findStringByName(mContext, "already_invited_counts") + "xxx");
		inviteCountTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * resizeRatio));
		inviteCountTV.setTextColor(Color.parseColor("#706752"));
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparam.setMargins(0, 0, 0, 0);
		lparam.gravity = Gravity.CENTER_VERTICAL;
		spaceInviteView.addView(inviteCountTV, lparam);


		TextView inviteNoteTextTV = new TextView(mContext);
		inviteNoteTextTV.setText(EfunResourceUtil.findStringByName(mContext, "invited_effective_only_new_member_new_device"));
		inviteNoteTextTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * resizeRatio));
		inviteNoteTextTV.setTextColor(Color.parseColor("#706752"));
		lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparam.setMargins(0, 0, 0, 0);
		lparam.gravity = Gravity.CENTER_VERTICAL;
		llInviteNote.addView(inviteNoteTextTV, lparam);
	}

	/**
	 * These getters return widgets built in init so the owner can attach listeners; none is null
	 * after construction.
	 */
	public ImageView getCloseIV() {
		return closeIV;
	}

	public ImageView getFbShareIV() {
		return fbShareIV;
	}

	public ImageView getCopyInviteCode() {
		return copyInviteCode;
	}

	public ImageView getFbInviteIV() {
		return fbInviteIV;
	}

	public ImageView getLineInviteIV() {
		return  lineInviteIV;
	}

	/**
	 * Each setter rebuilds the whole text from the localized label plus the value instead of
	 * appending, so repeated calls never stack. A null value shows as the word null through string
	 * concatenation, and as view updates these calls belong on the UI thread.
	 */
	public void setShareReward(String shareReward) {
		shareRewardTV.setText(EfunResourceUtil.findStringByName(mContext, "rewards_today") + shareReward);
	}

	public void setInviteReward(String inviteReward) {
		inviteRewardTV.setText(EfunResourceUtil.findStringByName(mContext, "get_success_rewards") + inviteReward);
	}

	public void setInviteCount(String count) {
		inviteCountTV.setText(EfunResourceUtil.findStringByName(mContext, "already_invited_counts") + count);
	}

	public void setInviteCodeTV(String code) {
		inviteCodeTV.setText(EfunResourceUtil.findStringByName(mContext, "my_recommend_code") + code);
	}
}
