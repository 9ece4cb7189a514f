/*
 * Downloads an update APK in the background and shows its progress in an ongoing notification.
 * onStartCommand reads the size, URL, version and icon from the starting intent. When no download
 * is running and the network is up, start() posts the notification and launches the worker thread.
 * The worker streams the URL into a file named after the version and sends percentages and the
 * negative status codes to mHandler. mHandler redraws the progress bar, stops the service or hands
 * the file to CommonUtils.installApk, and onDestroy then replaces the notification with a finished
 * or failed message chosen by downloadCompleted.
 */
package com.prirator.mm.module.service.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm_baseevent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateNotiService extends Service
{
	private File file;
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	/**
	 * Expected APK size in bytes from the apkSize extra; it is both the divisor for the percentage
	 * and the upper limit on bytes read.
	 */
	private int apkDownSize;
	private int appIcon;
	private String apkUrl;
	private String versionInfo;
	private boolean updateFlag;
	private boolean isDownloading;
	private Thread downLoadThread;
	private int progress;
	private boolean installedFlag = false;
	private Context mContext = this;
	/**
	 * Set only when a 100% progress message arrives; onDestroy uses it to pick the finished or
	 * failed text.
	 */
	private boolean downloadCompleted = false;

	/**
	 * 失败
	 */
	private static final int DOWNLOAD_FAIL = -1;
	/**
	 * 成功
	 */
	private static final int DOWNLOAD_COMPLETE = -2;

	/**
	 * Built without a Looper argument, so it binds to the thread that constructs the service and
	 * runs these branches there instead of on the download thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			// The status codes are negative so they never collide with percentages; a value from 1
			// to 99 redraws the bar, e.g. what 42 shows "42%" with the bar at 42 of 100.
			if (msg.what > 0 && msg.what < 100)
			{
				RemoteViews contentview = mNotification.contentView;
				contentview.setTextViewText(R.id.noti_text, msg.what + "%");
				contentview.setProgressBar(R.id.noti_progressbar, 100, msg.what, false);
				mNotificationManager.notify(NOTIFY_ID, mNotification);
			} else if (msg.what >= 100)
			{
				// The worker sends DOWNLOAD_COMPLETE right after the 100% message, and nothing
				// here removes queued messages, so that message still reaches this handler and
				// starts the install.
				downloadCompleted = true;
				stopSelf();
			} else if (msg.what == DOWNLOAD_FAIL)
			{
				//下载失败
				stopSelf();
			} else if (msg.what == DOWNLOAD_COMPLETE)
			{
				//下载完成
				Log.d("aaa", "start installApk1");
				isDownloading = false;
				CommonUtils.installApk(file, mContext, installedFlag, apkDownSize);
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 上次通知更新进度
	 */
	private int lastRate = 0;
	/**
	 * Every notify and cancel call uses this id, so each one replaces the same single
	 * notification.
	 */
	private static final int NOTIFY_ID = 0;

	/**
	 * Returning null means the service can only be started, not bound.
	 */
	public IBinder onBind(Intent intent)
	{
		Log.d("aaa", "onBind");
		return null;
	}

	public void onDestroy()
	{
		// Runs before teardown so the final notification reflects downloadCompleted as last set by
		// the handler or the worker.
		updateNotification();
		super.onDestroy();
		Log.d("aaa", "onDestroy");
	}

	public boolean onUnbind(Intent intent)
	{
		Log.d("aaa", "onUnbind");
		return super.onUnbind(intent);
	}

	public void onRebind(Intent intent)
	{
		super.onRebind(intent);
		Log.d("aaa", "onRebind");
	}

	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.d("aaa", "onStartCommand");
		// Execution continues after stopSelf here; the network check before start() is what keeps
		// a download from beginning.
		if (AppUtil.isNetworkAvailable(this) == false)
		{
			stopSelf();
			stopService(intent);
		}
		if (intent != null)
		{
			apkDownSize = intent.getIntExtra("apkSize", 0);
			apkUrl = intent.getStringExtra("downLoadUrl");
			updateFlag = intent.getBooleanExtra("updateFlag", false);
			versionInfo = intent.getStringExtra("version");
			appIcon = intent.getIntExtra("appIcon", 0);
			Log.d("aaa", "apkDownSize:" + apkDownSize + ";apkUrl：" + apkUrl + ";versionInfo:" + versionInfo);
		}
		if (apkUrl == null || apkUrl.equals(""))
		{
			stopSelf();
			stopService(intent);
		}
		Log.d("aaa", "isDownloading" + isDownloading + ";AppUtil:" + AppUtil.isNetworkAvailable(this));
		if (!isDownloading && AppUtil.isNetworkAvailable(this))
		{
			Log.d("aaa", "isDownloading" + isDownloading);
			start();
		}
		// With START_NOT_STICKY, the system does not restart the service after its process is
		// killed unless start intents are still pending.
		return START_NOT_STICKY;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.d("aaa", "onCreate");
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private void start()
	{
		// Stops a second download from starting while the worker is alive; a repeated start
		// command then only re-reads the extras.
		if (downLoadThread == null || !downLoadThread.isAlive())
		{
			progress = 0;
			setUpNotification();
			showToast("已在后台开始下载，完成后提示安装。");
			// This thread only spawns the real worker through downloadApk, which stores it in
			// downLoadThread for the alive check above.
			new Thread()
			{
				public void run()
				{
					downloadApk();
				}
			}.start();
		}

	}

	private void setUpNotification()
	{
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		mNotification = new Notification(appIcon, tickerText, when);
		// The ongoing flag keeps the user from swiping the notification away while the download
		// runs.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.view_update_notification_layout);
		if (appIcon != 0)
		{
			contentView.setImageViewResource(R.id.noti_img, appIcon);
		}
		contentView.setTextViewText(R.id.noti_title, AppConfig.getProductName() + ".apk 正在下载...");
		mNotification.contentView = contentView;
		Intent intent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = contentIntent;
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	private void downloadApk()
	{
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private void updateNotification()
	{
		if (mNotification == null)
		{
			return;
		}
		// 点击之后取消通知
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		// Clearing the custom progress view lets the standard title and text from
		// setLatestEventInfo show instead.
		mNotification.contentView = null;

		if (downloadCompleted)
		{
			Intent intent = new Intent();
			PendingIntent pendingintent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mNotification.setLatestEventInfo(mContext, "下载完成", AppConfig.getProductName() + "更新下载完毕", pendingintent);
		} else
		{
			Intent intent = new Intent();
			PendingIntent pendingintent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mNotification.setLatestEventInfo(mContext, "下载失败", "请返回应用重新下载更新", pendingintent);
		}
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	private Runnable mdownApkRunnable = new Runnable()
	{
		public void run()
		{
			URL url;
			File directoryFile = new File("mnt/sdcard/typ/update/");
			if (!directoryFile.exists())
			{
				directoryFile.mkdirs();
			}

			InputStream is = null;
			OutputStream os = null;
			try
			{

				Log.v("aaa", "apkDownSize:" + apkDownSize + ";apkUrl:" + apkUrl + ";versionInfo:" + versionInfo);
				// A size of zero or less would break the percentage division, so it is reported as
				// a failed download.
				if (apkDownSize <= 0 || apkUrl == null)
				{
					mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
					return;
				}
				url = new URL(apkUrl);
				URLConnection conn = url.openConnection();
				// Asking for identity encoding keeps the bytes read comparable to apkDownSize
				// rather than to a compressed length.
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.setReadTimeout(8000);
				try
				{
					conn.setConnectTimeout(8000);
				} catch (Exception e)
				{
					Log.d("aaa", "ConnectTimeout");
					stopSelf();
					e.printStackTrace();
				}
				is = conn.getInputStream();
				isDownloading = true;
				int count = 0;
				file = new File("mnt/sdcard/typ/update/szupdate_" + versionInfo + ".apk");
				// Any older file for the same version is deleted so that writing starts on an
				// empty file.
				if (file.exists())
				{
					file.delete();
				}
				os = new FileOutputStream(file);
				byte[] buff = new byte[1024];
				int read_size = 0;
				while ((read_size = is.read(buff)) > 0)
				{
					os.write(buff, 0, read_size);
					count += read_size;
					// Reading more bytes than announced counts as a failure; abort throws, so the
					// catch below closes the streams and stops the service.
					if (count > apkDownSize)
					{
						mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
						abort();
					}
					// The long cast keeps count * 100 from overflowing int for files over about 21
					// MB; e.g. 500,000 of 2,000,000 bytes gives 25.
					progress = (int) ((long) count * 100 / apkDownSize);

					// Sends only when the whole percentage rises, e.g. with lastRate 25, a count
					// at 25.9% sends nothing and one at 26% sends 26.
					if (progress >= lastRate + 1)
					{
						mHandler.sendEmptyMessage(progress);
						lastRate = progress;
					}
				}
				// Sent once the stream ends, after the last percentage message; the handler then
				// installs the file.
				mHandler.sendEmptyMessage(DOWNLOAD_COMPLETE);
			} catch (Exception e1)
			{
				try
				{
					if (os != null)
						os.close();
					if (is != null)
						is.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				isDownloading = false;
				downloadCompleted = false;
				stopSelf();
				Log.d("aaa", "Connect failed");
			} finally
			{
				// Runs on both paths; an error while closing here is treated as a failed download,
				// so it shows a toast, resets both flags and removes the notification.
				try
				{
					if (os != null)
						os.close();
					if (is != null)
						is.close();
				} catch (Exception e)
				{
					Log.d("aaa", "ConnectTimeout");
					showToast("抱歉，下载失败");
					downloadCompleted = false;
					isDownloading = false;
					mNotificationManager.cancel(NOTIFY_ID);
					e.printStackTrace();
				}
			}
		}

		// 下载字节数超过预期大小时中断下载
		private void abort()
		{
			// Unchecked, so it leaves the read loop without a throws clause and lands in the catch
			// of run.
			throw new RuntimeException();
		}
	};

	private void showToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
