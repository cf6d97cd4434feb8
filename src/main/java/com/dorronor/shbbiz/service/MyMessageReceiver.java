/*
 * Turns a push broadcast into an in-app alert and a sound. onReceive copies the type and order id
 * into a map and passes them, with the title and content, to receivingNotification. For newOrder
 * that method first posts an OrderRefreshEvent on EventBus. For newOrder, cuiOrder and tuiOrder it
 * shows the application's ConfirmDialog as a system alert when this app's task is on top. It then
 * stops and resets the player, opens the asset sound for the type and plays it; the type and the
 * asset descriptor sit in fields that each message overwrites.
 */
package com.dorronor.shbbiz.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.dorronor.shbbiz.MyApplication;
import com.dorronor.shbbiz.activity.MainActivity;
import com.dorronor.shbbiz.dialog.ConfirmDialog;
import com.dorronor.shbbiz.model.OrderRefreshEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyMessageReceiver extends BroadcastReceiver {

	public static final String REC_TAG = "receiver";

	private NotificationManager nm;
	private Context mContext;

	/**
	 * A new player is made in every onReceive, so the stop check in receivingNotification only
	 * ever sees the player made for the current message.
	 */
	private MediaPlayer mp;

	/** A push notice: action com.dorronor.shbbiz.PUSH with extras title, content, type and order_id. */
	@Override
	public void onReceive(Context context, Intent intent) {
		mp = new MediaPlayer();
		Map<String, String> extras = new HashMap<>();
		extras.put("type", intent.getStringExtra("type"));
		extras.put("order_id", intent.getStringExtra("order_id"));
		receivingNotification(context, extras, intent.getStringExtra("title"), intent.getStringExtra("content"));
	}

	/**
	 * 判断本应用的任务是否位于前台
	 *
	 * @return
	 */
	public boolean isTasKrun(Context context) {
		// Returns true only when the top activity of the first task from getRunningTasks (asked
		// for at most 20) belongs to this package; a null context, an empty task list or a null
		// top activity all give false.
		if (context != null) {

			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
			if (list.size() > 0) {
				ComponentName cn = list.get(0).topActivity;
				if (cn != null)
					if (cn.getPackageName().equals(context.getPackageName())) {
						return true;
					}
			}
		}

		return false;
	}

	/**
	 * Set from the message type and read again by the sound step after the dialog step, so both
	 * steps branch on the same value.
	 */
	String soundVoice = "";
	AssetFileDescriptor fileDescriptor = null;
	private void receivingNotification(final Context context,
			Map<String, String> extras, final String mTitle, final String mContent) {

		// Nothing of an earlier message is kept: its type and its sound's descriptor.
		soundVoice = "";
		fileDescriptor = null;
		if (extras != null) {

			try {
				// A broadcast without a type extra puts null here; the equals call below then
				// throws, the catch swallows it, and the sound step sees an empty value and plays
				// nothing.
				soundVoice = extras.get("type");
				String orderId = extras.get("order_id");

				if (soundVoice.equals("newOrder")) {
					//订单刷新
					EventBus.getDefault().post(new OrderRefreshEvent(orderId,0));
					// The refresh event above is posted before this check, so listeners refresh
					// even when no dialog is shown; the dialog appears only while this app's task
					// is on top.
					if (isTasKrun(MyApplication.GetIntanse())) {
						// The dialog comes from MyApplication; each button dismisses it only while
						// it is still showing and then calls IsNullInintConfirmDialog.
						final ConfirmDialog confirmDialog = MyApplication.InintConfirmDialog();
						confirmDialog.setCaption(mTitle);
						confirmDialog.setMessage(mContent);
						confirmDialog.setCanceledOnTouchOutside(false);
						confirmDialog.setNegativeButton("", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (confirmDialog != null && confirmDialog.isShowing()) {
									confirmDialog.dismiss();
									MyApplication.IsNullInintConfirmDialog();
								}
							}
						});
						confirmDialog.setPositiveButton("", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (confirmDialog != null && confirmDialog.isShowing()) {
									confirmDialog.dismiss();
									MyApplication.IsNullInintConfirmDialog();
								}
								// The receiver's context is not an Activity, so
								// FLAG_ACTIVITY_NEW_TASK is needed to start MainActivity from it;
								// the type extra is 1 for newOrder here and 2 and 3 in the
								// cuiOrder and tuiOrder branches.
								Intent intent = new Intent(context, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("type", 1);
								context.startActivity(intent);

							}
						});
						// TYPE_SYSTEM_ALERT lets the dialog window show without an Activity window
						// token, which a receiver does not have; Android allows that window type
						// only with the overlay permission.
						if (confirmDialog != null && !confirmDialog.isShowing()) {
							confirmDialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
							confirmDialog.show();
						}

					}
				} else if(soundVoice.equals("cuiOrder")) {
					if (isTasKrun(MyApplication.GetIntanse())) {
						final ConfirmDialog confirmDialog = MyApplication.InintConfirmDialog();
						confirmDialog.setCaption(mTitle);
						confirmDialog.setMessage(mContent);
						confirmDialog.setCanceledOnTouchOutside(false);
						confirmDialog.setNegativeButton("", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (confirmDialog != null && confirmDialog.isShowing()) {
									confirmDialog.dismiss();
									MyApplication.IsNullInintConfirmDialog();
								}
							}
						});
						confirmDialog.setPositiveButton("", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (confirmDialog != null && confirmDialog.isShowing()) {
									confirmDialog.dismiss();
									MyApplication.IsNullInintConfirmDialog();
								}
								Intent intent = new Intent(context, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("type", 2);
								context.startActivity(intent);

							}
						});
						if (confirmDialog != null && !confirmDialog.isShowing()) {
							confirmDialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
							confirmDialog.show();
						}
					}
				}else if(soundVoice.equals("tuiOrder")) {
					if (isTasKrun(MyApplication.GetIntanse())) {
						final ConfirmDialog confirmDialog = MyApplication.InintConfirmDialog();
						confirmDialog.setCaption(mTitle);
						confirmDialog.setMessage(mContent);
						confirmDialog.setCanceledOnTouchOutside(false);
						confirmDialog.setNegativeButton("", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (confirmDialog != null && confirmDialog.isShowing()) {
									confirmDialog.dismiss();
									MyApplication.IsNullInintConfirmDialog();
								}
							}
						});
						confirmDialog.setPositiveButton("", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (confirmDialog != null && confirmDialog.isShowing()) {
									confirmDialog.dismiss();
									MyApplication.IsNullInintConfirmDialog();
								}
								Intent intent = new Intent(context, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("type", 3);
								context.startActivity(intent);

							}
						});
						if (confirmDialog != null && !confirmDialog.isShowing()) {
							confirmDialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
							confirmDialog.show();
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		 /*
         * 根据消息类型播放对应的提示音
         */

		try {

			// Runs even when the dialog step threw, since it has its own try block; autoOrder
			// reaches only this step and gets a sound with no dialog.
			if (!TextUtils.isEmpty(soundVoice)) {
				if (mp.isPlaying()) {
					mp.stop();
				}
				// reset returns the player to its idle state, which setDataSource needs; stop
				// first ends any sound still playing on it.
				mp.reset();

				if ("newOrder".equals(soundVoice)) {
					fileDescriptor = context.getAssets()
							.openFd("neworder.mp3");
				} else if ("newMsg".equals(soundVoice)) {
					fileDescriptor = context.getAssets()
							.openFd("");
				} else if ("cuiOrder".equals(soundVoice)) {
					fileDescriptor = context.getAssets()
							.openFd("cuiorder.mp3");
				}	else if ("tuiOrder".equals(soundVoice)) {
					fileDescriptor = context.getAssets()
							.openFd("tuiorder.mp3");
				}		else if ("autoOrder".equals(soundVoice)) {
					fileDescriptor = context.getAssets()
							.openFd("autoorder.mp3");
				}
				// Assets are stored inside the APK, so the player gets the shared file descriptor
				// together with the asset's start offset and length and reads only that range.
				if (fileDescriptor.getFileDescriptor() != null) {
					mp.setDataSource(fileDescriptor.getFileDescriptor(),
							fileDescriptor.getStartOffset(),
							fileDescriptor.getLength());

				}
				fileDescriptor.close();

				// prepare is synchronous and runs on the receiver's thread; it must come after
				// setDataSource and before start.
				mp.prepare();

				mp.start();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}



}
