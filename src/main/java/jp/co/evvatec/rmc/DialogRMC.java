package jp.co.evvatec.rmc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Androidネイティブプラグイン
 * UnityからAndroidJavaClassで呼び出す
 */
public class DialogRMC
{
	//===============================================================
    // Variables
	//===============================================================
	private Activity m_MainActivity = null;//メインアクティビティ
	private String gameObject;
	private String TAG = "DialogRMC";

	//===============================================================
    // Public methods
	//===============================================================
	/**
     * 初期化関数
     * @param mainActivity メインActivity
     * @param _gameObject Unity側GameObjectの名前
     */
	public void init(Activity mainActivity, String _gameObject)
	{
		Log.d(TAG, "init");
		// Must run before any show call, because the dialog is built on this activity and clicks
		// are sent to this Unity object.
		m_MainActivity = mainActivity;
		gameObject = _gameObject;
	}

	/**
     * ButtonCount 1のAlertDialogの表示
     * @param str_title タイトル
     * @param str_message メッセージ
     * @param str_button0 ボタン名称0
     */
	public void show( String str_title, String str_message, String str_button0 )
	{
		Log.d(TAG, "show1");
		dispDialogCore(str_title, str_message, str_button0, null, null, 1);
	}
	/**
     * ButtonCount 2のAlertDialogの表示
     * @param str_title タイトル
     * @param str_message メッセージ
     * @param str_button0 ボタン名称0
     * @param str_button1 ボタン名称1
     */
	public void show( String str_title, String str_message, String str_button0, String str_button1 )
	{
		Log.d(TAG, "show2");
		dispDialogCore(str_title, str_message, str_button0, str_button1, null, 2);
	}
	/**
     * ButtonCount 3用。ログ出力のみでダイアログは表示しない
     * @param str_title タイトル
     * @param str_message メッセージ
     * @param str_button0 ボタン名称0
     * @param str_button1 ボタン名称1
     * @param str_button2 ボタン名称2
     */
	public void show( String str_title, String str_message, String str_button0, String str_button1, String str_button2 )
	{
		// Returns at once, without showing a dialog or waiting for a click.
		Log.d(TAG, "show3");
	}

	/**
     * 外部アプリケーション起動処理
     * @param url 呼び出し先のURL
     * @param _activity 親Activity
     */
	public void openRoundOneApp(String url, Activity _activity)
	{
		Log.d(TAG,"openRoundOneApp URL: "+ url);
		try
		{
			// Percent-decodes the URL before parsing, so "a%20b" becomes "a b", and a "+" also
			// becomes a space. If decoding fails, the URL is used as given.
			url = URLDecoder.decode(url, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		Uri uri = Uri.parse(url);
		Intent intent = new Intent();
		intent.setData(uri);
		// No target package is set, so the system picks whichever app handles the URL's scheme.
		intent.setAction(Intent.ACTION_VIEW);
		_activity.startActivity(intent);
	}

	//===============================================================
    // Private methods
	//===============================================================
	/**
     * ボタンの種類ごとに呼び出し先のメソッド名を設定する。
     * @param str_button Button名UTF-8
     */
	private String getUnityMethodFromBtn(String str_button)
	{
		String method_name = "DialogResponse";

		// RETRY/CANCEL is tested before YES/NO and both use substring matches, so a label holding
		// both "CANCEL" and "NO" goes to JudgeRetryOrCancel. Any other label, or null, goes to
		// DialogResponse.
		if(str_button == null)
			return method_name;
		if(str_button.contains("RETRY") || str_button.contains("CANCEL"))
			method_name = "JudgeRetryOrCancel";
		else if(str_button.contains("YES") || str_button.contains("NO"))
			method_name = "JudgeJoinCompetition";

		return method_name;
	}

	/**
     * 各ダイアログのダイアログ出力メソッドの内容部
     * UIスレッドで表示し、ボタンが押されるまで呼び出し元を待機させる
     * ButtonCountについて
     * 1: Positiveボタンのみ
     * 2: PositiveボタンとNeutralボタン
     *
     * @param str_title タイトル
     * @param str_message メッセージ
     * @param str_button0 ボタン名称0(Positive)
     * @param str_button1 ボタン名称1(Neutral) ButtonCountが2の時必要
     * @param str_button2 未使用
     * @param button_count ボタン数
     */
	private void dispDialogCore(final String str_title, final String str_message, final String str_button0, final String str_button1, final String str_button2, final int button_count)
	{
		// The caller must not be the UI thread, because it blocks below until a button handler on
		// the UI thread notifies this runnable.
		Runnable ui_runnable = new Runnable()
		{
			@Override
			public void run()
			{
				Log.d("DialogRMC:", "dispDialogCore");
				// The click handlers lock and notify this same runnable, which is the object the
				// caller waits on.
				final Runnable invoke = this;
				str_title.trim();
				AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
				builder.setTitle(str_title);
				builder.setMessage(str_message);
				//戻るキーでダイアログを閉じられないようにする
				builder.setCancelable(false);
				if(button_count == 1)
				{
					// A null or empty label is replaced by a blank so the button is still shown.
					// The raw label is what goes to Unity.
					builder.setPositiveButton((str_button0 == null || str_button0.isEmpty()) ? " " : str_button0, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							synchronized (invoke)
							{
								String method = getUnityMethodFromBtn(str_button0);
								UnityPlayer.UnitySendMessage(gameObject, method, str_button0);
								Log.d(TAG," method: "+method);
								Log.d(TAG," button0: "+str_button0);
								invoke.notify();
							}
						}
					});
				}
				else if(button_count == 2)
				{
					builder.setPositiveButton((str_button0 == null || str_button0.isEmpty()) ? " " : str_button0, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							synchronized (invoke)
							{
								String method = getUnityMethodFromBtn(str_button0);
								UnityPlayer.UnitySendMessage(gameObject, method, str_button0);
								Log.d(TAG," method: "+method);
								Log.d(TAG," button0: "+str_button0);
								invoke.notify();
							}
						}
					});

					builder.setNeutralButton((str_button1 == null || str_button1.isEmpty()) ? " " : str_button1, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							synchronized (invoke)
							{
								String method = getUnityMethodFromBtn(str_button1);
								UnityPlayer.UnitySendMessage(gameObject, method, str_button1);
								Log.d(TAG," method: "+method);
								Log.d(TAG," button1: "+str_button1);
								invoke.notify();
							}
						}
					});
				}
				builder.show();
			}
		};
		m_MainActivity.runOnUiThread(ui_runnable);
		// This lock is held during the wait, so a second caller on the same instance posts its
		// dialog but cannot start waiting until the first call returns.
		synchronized (this)
		{
			synchronized (ui_runnable)
			{
				try
				{
					// An interrupt ends the wait without a click and is ignored.
					ui_runnable.wait();
				}
				catch (InterruptedException e) {}
			}
		}
	}
}
