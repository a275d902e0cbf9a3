/*
 * Provides the static game SDK facade that a host activity calls to sign players in, report roles,
 * buy items through Google Play billing and handle Tapjoy offers. All of it runs against one game
 * server, reached by form-encoded POSTs that return JSON. Shared state lives in static fields: the
 * game id and API key, the current account and password mirrored into a JSON settings file, the
 * last activity passed in, the built login dialog and the registered notifiers. Most entry points
 * use postRequired to switch threads: UI work is re-posted to the main looper, network work
 * re-runs on a fresh thread, and results are posted back or handed to notifiers. init is expected
 * first, because msettings, mgameId, mapiKey and the scale factors are only set there.
 */
package com.obnoto.sdklibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.util.IabHelper;
import com.android.util.IabResult;
import com.android.util.Inventory;
import com.android.util.Purchase;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @category Tapjoy, Google Play, Facebook 整合性 API
 * 
 */
public final class NTGService {
	private static String TAG = "NTGService";
	private static String mVersion = "16.01.004";
	/**
	 * Gates every DebugLog line and the stack traces printed in MD5, jsonRequest, loadDrawable and
	 * init; the catch blocks in writeSettings, StartFacebookLogin and getFacebookSignature print
	 * their traces regardless.
	 */
	public static Boolean verbose = false;
	/**
	 * Read only by getAPIURL: true selects the test base URL and false the release one, unless
	 * setAPIURL has stored an override.
	 */
	private static Boolean mDebugMode = false;

	private static String mAPIURL_Release = "https://api.game-sdk.example/api/1_0/general";
	private static String mAPIURL_Debug = "https://test.game-sdk.example/api/1_0/general";
	/**
	 * Override base URL; while it is null, getAPIURL falls back to the debug or release constant.
	 */
	private static String mAPIURL = null;

	/**
	 * All SDK logging ends here and goes to logcat at debug level under TAG, and only while
	 * verbose is true.
	 */
	private static void DebugLog(String text) {
		if (verbose)
			Log.d(TAG, text);
	}

	/**
	 * String.format runs before the verbose check, so the arguments are formatted even when
	 * nothing is printed.
	 */
	private static void DebugLog(String fmt, Object... args) {
		DebugLog(String.format(fmt, args));
	}

	/** 具名類別使用的記錄 */
	static final Logger mLogger = new Logger();

	/**
	 * Thin wrapper that lets other classes log through mLogger; writeLine does no buffering and
	 * just calls DebugLog.
	 */
	static final class Logger {
		void writeLine(String text) {
			DebugLog(text);
		}
	}

	/**
	 * Same as log and Logger.writeLine: forwards straight to DebugLog, so nothing appears unless
	 * verbose is set.
	 */
	static void logMessage(String text) {
		DebugLog(text);
	}

	static void log(String text) {
		DebugLog(text);
	}

	/**
	 * Set to true only by the Tapjoy onConnectSuccess callback in initTapjoy; getTapjoyPoints and
	 * showTapjoyOfferwall do nothing while it is false.
	 */
	static boolean mTapjoyIsConnected = false;

	/** 登入帳號 */
	static String maccount = "";
	/** 登入密碼 */
	static String mpassword = "";

	/**
	 * QueryGPPurchase skips the inventory query until this is true.
	 */
	static boolean isGPInitSuccessed = false;
	/** 是否同意使用條款和隱私權政策 */
	static boolean mAgree = false;
	/** 玩家目前是否登入中 */
	static boolean mPlayerIsLogin = false;
	/** 輸入欄位的提示訊息文字顏色 */
	static int mHintTextColor = 0xffdddddd;
	/** 輸入欄位的文字顏色 */
	static int mInputTextColor = 0xffffffff;
	/** 文字大小 */
	static int mFontSize = 16;

	/** 編輯控制項編號 */
	private static int mDynamicId = 10000;
	/** 登入對話框內含的控制項編號 */
	static Map mDialogLoginIds = new HashMap();
	/** 註冊對話框內含的控制項編號 */
	static Map mDialogRegisterIds = new HashMap();
	/** 忘記密碼對話框內含的控制項編號 */
	static Map mDialogForgetIds = new HashMap();

	/**
	 * Reported as-is by getIabInitializeStatus.
	 */
	static boolean mIabInitialized = false;
	/**
	 * Set by StartPurchase to the product being bought, before the purchase token is requested
	 * from the server.
	 */
	static String mPurchaseProductId = "";
	/**
	 * Set by the three-argument initPurchase; the shorter overloads pass null.
	 */
	static String[] mProducts;

	/**
	 * Created in initFacebook. onActivityResult forwards Facebook login results to it, so
	 * initFacebook must run before a Facebook login returns.
	 */
	private static CallbackManager mFacebookCallbackManager;

	/**
	 * init 時的 context
	 */
	static Context mContext;
	/**
	 * Overwritten by most public entry points with the activity they receive. It owns every
	 * dialog, supplies the assets for loadDrawable and gives writeSettings its files directory.
	 */
	static Activity mActivity;
	/**
	 * In-memory copy of the settings file, holding account and password keys; null until init
	 * runs.
	 */
	private static JSONObject msettings;
	/** tapjoy 點數通知 */
	static NTGTapjoyNotifier mNTGTapjoyNotifier;
	/** 訊息使用的tapjoy通知 */
	private static NTGTapjoyMessageNotifier mTapjoyMessageNotifier;
	/** 登入的通知 */
	static NTGLoginNotifier mLoginNotifier;
	/** 創角的通知 */
	static NTGCreateRoleNotifier mCreateRoleNotifier;
	/** 角色登入的通知 */
	static NTGRoleLoginNotifier mRoleLoginNotifier;
	/** GP付款通知 */
	static NTGGooglePlayPurchaseNotifier mGooglePlayPurchaseNotifier;
	/** Facebook 的 LoginResult */
	static LoginResult mFacebookLoginResult;
	/** Google Play 授權 base64 key */
	private static String mGPKey = "";

	/** 遊戲代碼 */
	static String mgameId;
	/** API 金鑰 */
	static String mapiKey;

	/** 登入對話框 */
	static Dialog dlgLogin;
	/** 註冊對話框 */
	static Dialog dlgRegister;
	/** 忘記密碼對話框 */
	static AlertDialog dlgForget;

	/**
	 * Created by initPurchase. While it is null, StartPurchase and QueryGPPurchase do nothing and
	 * onActivityResult skips billing results.
	 */
	static IabHelper mIabHelper;

	/** x 軸的縮放比 */
	static double mScaleX = 1.0;
	/** y 軸的縮放比 */
	static double mScaleY = 1.0;
	/**
	 * Set to true by SUGFastLogin and facebookLogin, which start a login without showing dlgLogin;
	 * the success paths then skip dismissing that dialog.
	 */
	static boolean mIsSingleUserGame = false;

	/**
	 * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters on success; for example,
	 * "abc" gives 900150983cd24fb0d6963f7d28e17f72. On any exception it logs and returns an empty
	 * string, which callers then send as the checksum.
	 */
	static String MD5(String source) {
		String md5 = "";
		try {
			byte[] sourceBytes = source.getBytes("UTF-8");
			MessageDigest md = MessageDigest.getInstance("MD5");
			md5 = getHexString(md.digest(sourceBytes)).toLowerCase();
		} catch (Exception ex) {
			if (verbose)
				ex.printStackTrace();
			DebugLog("(MD5)source: %s, %s", source, ex.getMessage());
		}
		return md5;
	}

	/**
	 * Handed to IabHelper.startSetup by the three-argument initPurchase.
	 */
	private static IabHelper.OnIabSetupFinishedListener mIabHelper_OnIabSetupFinishedListener = new SetupFinishedListener();

	/**
	 * Used by QueryGPPurchase; it passes every purchase in the returned inventory to
	 * notifyNTGServerPurchaseResult so the server hears about each one.
	 */
	private static IabHelper.QueryInventoryFinishedListener mIabHelper_QueryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			// On failure nothing is reported and no notifier is called; the result is only logged.
			if (result.isFailure()) {
				DebugLog(String.format("QueryInventory failed, %s", result.getResponse(), result.getMessage()));
				return;
			}

			DebugLog("QueryInventory success, Checking receipt data and notify server.");
			// getAllPurchases lists each owned purchase in the inventory, so one server report is
			// made per purchase.
			final List<Purchase> lstPurchase = inv.getAllPurchases();
			if (lstPurchase != null)
				for (int i = 0; i < lstPurchase.size(); i++) {
					// Either branch ends with one worker thread per purchase. On the main thread,
					// notifyNTGServerPurchaseResult starts the thread itself; off it, a new thread
					// is started here and the call then runs inline.
					if (!postRequired()) {
						notifyNTGServerPurchaseResult(lstPurchase.get(i));
					} else {
						// Copies the loop index into a final local so the anonymous Runnable can
						// capture it.
						final int ix = i;
						runAtNewThread(new Runnable() {

							@Override
							public void run() {
								notifyNTGServerPurchaseResult(lstPurchase.get(ix));
							}
						});
					}
				}
		}
	};

	static IabHelper.OnIabPurchaseFinishedListener mIabHelper_OnIabPurchaseFinished = new PurchaseFinishedListener();

	static IabHelper.OnConsumeFinishedListener OnIabPurchaseConsume = new ConsumeFinishedListener();

	/**
	 * Hops to the main thread first, then starts an async inventory query. Nothing happens if
	 * initPurchase never ran or isGPInitSuccessed is still false.
	 */
	public static void QueryGPPurchase() {
		if (mIabHelper != null)
			if (postRequired()) {
				runAtUIThread(new Runnable() {

					@Override
					public void run() {
						QueryGPPurchase();
					}
				});
			} else {
				if (isGPInitSuccessed) {
					// The result comes back through mIabHelper_QueryInventoryFinishedListener.
					mIabHelper.queryInventoryAsync(mIabHelper_QueryInventoryFinishedListener);
				}
			}
	}

	/**
	 * tapjoy 取得點數通知
	 */
	private static final TapjoyNotifier TapjoyConnect_getPoint = new TapjoyNotifier() {

		// Called by Tapjoy after getTapjoyPoints; the point total is delivered to the game's
		// notifier on the main thread.
		@Override
		public void getUpdatePoints(String currencyName, int pointTotal) {
			DebugLog("TAPJOY getUpdatePoints: currencyName=" + currencyName + ", pointTotal=" + pointTotal);
			if (mNTGTapjoyNotifier != null)
				runAtUIThread(new Runnable() {

					@Override
					public void run() {
						// Checked again because the notifier can be replaced or cleared between
						// posting and running.
						if (mNTGTapjoyNotifier != null)
							mNTGTapjoyNotifier.ResponseTapPoints(pointTotal);
					}
				});
		}

		@Override
		public void getUpdatePointsFailed(String error) {
			DebugLog("TAPJOY getUpdatePointsFailed: error=" + error);

		}
	};

	final static TapjoySpendPointsNotifier TapjoyConnect_SpendPoint = new TapjoySpendPointsNotifier() {

		@Override
		public void getSpendPointsResponse(String currencyName, int pointTotal) {
			DebugLog("TAPJOY getSpendPointsResponse: currencyName=" + currencyName + ", pointTotal=" + pointTotal);

		}

		@Override
		public void getSpendPointsResponseFailed(String error) {
			DebugLog("TAPJOY getSpendPointsResponseFailed: error=" + error);

		}
	};

	/**
	 * 廣告通知
	 */
	private static final TapjoyOffersNotifier TapjoyConnect_OfferResult = new TapjoyOffersNotifier() {

		// Passed to showOffers by showTapjoyOfferwall; both callbacks only log.
		@Override
		public void getOffersResponse() {
			DebugLog("TAPJOY getOffersResponse");
		}

		@Override
		public void getOffersResponseFailed(String error) {
			DebugLog("TAPJOY getOffersResponseFailed:" + error);

		}
	};
	/**
	 * back 事件: 通知遊戲取消登入
	 */
	static DialogInterface.OnKeyListener dialogDisableBackPress = new KeyListener();
	/**
	 * 忘記密碼button 事件
	 */
	private static View.OnClickListener btnForget_Click = new ForgetPasswordClickListener();

	/**
	 * 帳號註冊 點下註冊button 後
	 */
	private static View.OnClickListener btnReg_Click = new View.OnClickListener() {
		// Always posts to the main thread, even when already there, so the dialog is built after
		// the click handler returns.
		@Override
		public void onClick(View v) {
			runAtUIThread(new Runnable() {
				@Override
				public void run() {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							mActivity);

					// The registering layout supplies the account, password, confirmation and
					// email fields that btnSubmit_Click reads by id.
					LayoutInflater inflater = mActivity.getLayoutInflater();
					final View dialogView = inflater.inflate(
							R.layout.registering, null);

					// The buttons get null listeners here and their real ones after show.
					builder.setView(dialogView)
							.setPositiveButton(R.string.next, null)
							.setNegativeButton(R.string.backlogin, null);

					dlgRegister = builder.create();
					// show must come before getButton below, because AlertDialog buttons are null
					// until the dialog is shown. Replacing their listeners afterwards also removes
					// the default close-on-click, so the dialog stays open until one of the
					// listeners dismisses it.
					dlgRegister.show();
					builder.setInverseBackgroundForced(true);
					builder.setCancelable(false);
					Window vWindow = dlgRegister.getWindow();
					LayoutParams vLayoutParams = vWindow.getAttributes();
					// Pins the dialog to the top centre and stretches it to full height.
					vWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					vLayoutParams.height = LayoutParams.MATCH_PARENT;
					vLayoutParams.y = vLayoutParams.height / 10;
					vWindow.setAttributes(vLayoutParams);
					((AlertDialog) dlgRegister)
							.getButton(AlertDialog.BUTTON_NEGATIVE)
							.setOnClickListener(btnBack_Click);
					((AlertDialog) dlgRegister)
							.getButton(AlertDialog.BUTTON_POSITIVE)
							.setOnClickListener(btnSubmit_Click);
				}
			});

		}
	};

	/**
	 * 註冊 返回
	 */
	static View.OnClickListener btnBack_Click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clears the reference; btnReg_Click always builds a new dialog, so none is reused.
			dlgRegister.dismiss();
			dlgRegister = null;
		}
	};
	/**
	 * 使用者條款
	 */
	static View.OnClickListener btnCheckAgree_Click = new AgreeClickListener();
	/**
	 * 檢視使用條款
	 */
	static View.OnClickListener btnViewPolicy_Click = new PolicyClickListener();
	/**
	 * 註冊 提交
	 */

	static View.OnClickListener btnSubmit_Click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			String email = "";
			String account = "";
			String password = "";
			String confirmPassword = "";
			// The fields are found by id inside the registering layout that btnReg_Click inflated
			// into dlgRegister.
			EditText txtAccount = (EditText) dlgRegister
					.findViewById(R.id.txtAccount);
			EditText txtPassword = (EditText) dlgRegister
					.findViewById(R.id.txtPassword);
			EditText txtConfirmPassword = (EditText) dlgRegister
					.findViewById(R.id.txtConfirmPassword);
			EditText txtEmail = (EditText) dlgRegister
					.findViewById(R.id.txtEmail);

			account = txtAccount.getText().toString();
			password = txtPassword.getText().toString();
			confirmPassword = txtConfirmPassword.getText().toString();
			email = txtEmail.getText().toString();
			// Checks run in order: account, password, confirmation, email. The first failure ends
			// the submit without any request.
			if (account.equals("")) {
				// Each failure dismisses dlgRegister and shows a new alert holding its own freshly
				// inflated copy of the registering layout plus the message. The text typed into
				// dlgRegister stays in that hidden dialog.
				dlgRegister.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mActivity);

				LayoutInflater inflater = mActivity.getLayoutInflater();
				final View dialogView1 = inflater.inflate(
						R.layout.registering, null);

				builder.setView(dialogView1).setMessage("請輸入帳號!")
						.setPositiveButton("OK", null);

				builder.create();
				builder.show();
				return;
			}
			if (password.equals("")) {
				dlgRegister.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mActivity);

				LayoutInflater inflater = mActivity.getLayoutInflater();
				final View dialogView1 = inflater.inflate(
						R.layout.registering, null);

				builder.setView(dialogView1).setMessage("請輸入密碼!")
						.setPositiveButton("OK", null);

				builder.create();
				builder.show();
				return;
			}
			if (!password.equals(confirmPassword)) {
				dlgRegister.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mActivity);

				LayoutInflater inflater = mActivity.getLayoutInflater();
				final View dialogView1 = inflater.inflate(
						R.layout.registering, null);

				builder.setView(dialogView1).setMessage("密碼和確認密碼不同!")
						.setPositiveButton("OK", null);

				builder.create();
				builder.show();
				return;
			}
			if (email.equals("") || email.split("@").length != 2
					|| email.split("@")[1].split("\\.").length < 2) {
				dlgRegister.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mActivity);

				LayoutInflater inflater = mActivity.getLayoutInflater();
				final View dialogView1 = inflater.inflate(
						R.layout.registering, null);

				builder.setView(dialogView1).setMessage("Email格式不正確!")
						.setPositiveButton("OK", null);

				builder.create();
				builder.show();
				return;
			}
			String checksum = account + "!" + password + "(" + mgameId + "^" + MD5(account) + "-"
					+ MD5(password) + "=" + email + "@";
			checksum = MD5(checksum);
			// The password goes in the body as typed; jsonRequest URL-encodes each key and value.
			final String[][] vPostData = new String[][] {
					{ "account", account }, { "password", password }, { "gameid", mgameId },
					{ "email", email }, { "checksum", checksum }, };
			// 網路請求不可在 UI 執行緒進行
			runAtNewThread(new Runnable() {
				@Override
				public void run() {
					// jsonRequest returns null for any network or parse failure. The result is
					// posted back to the main thread because every branch below touches dialogs.
					final JSONObject vJson = jsonRequest(getAPIURL() + "/Registering.aspx", vPostData);
					runAtUIThread(new Runnable() {
						@Override
						public void run() {
			// Three outcomes: a null reply or one without errorCode shows a generic data error,
			// errorCode 0 shows the success notice, and any other code shows the server's message.
			if (vJson != null) {
				if (!vJson.isNull("errorCode")) {
					try {
						DebugLog("Registering  JSOM:::"
								+ vJson.toString());
						int xErrorCode = vJson.getInt("errorCode");
						if (xErrorCode == 0) {
							// The registration dialog closes only on success. Nothing is stored
							// and no notifier is called here; the player still has to log in
							// afterwards.
							dlgRegister.dismiss();

							AlertDialog.Builder dialog = new AlertDialog.Builder(
									mActivity);
							dialog.setMessage("感謝您註冊成為遊戲會員\n請至註冊信箱收取認證信案後\n開通帳號");

							dialog.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										/*
										 * 對話框ok事件
										 */
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							dialog.create();
							dialog.show();

						} else {
							// Falls back to a generic message when the server sends none.
							String xErrorMessage = "";
							if (!vJson.isNull("errorMessage"))
								xErrorMessage = vJson
										.getString("errorMessage");
							else
								xErrorMessage = "系統錯誤";
							DebugLog(String
									.format("Get ntgAccount PlayerData failed, errorCode: %d, errorMessage: %s",
											xErrorCode, xErrorMessage));

							AlertDialog.Builder dialog = new AlertDialog.Builder(
									mActivity);
							dialog.setMessage(xErrorMessage);

							dialog.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										/*
										 * 對話框ok事件
										 */
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// Calls show on dlgRegister, which this branch never
											// dismissed, so the filled-in form comes back to the
											// front for correction.
											dlgRegister.show();
										}
									});
							dialog.create();
							dialog.show();
						}

					} catch (JSONException ex) {
						DebugLog(String
								.format("Exception occured when parsing data received from NTGService server, %s",
										ex.getMessage()));
					}
				} else {
					DebugLog("PlayerData received from NTGService server.");

					AlertDialog.Builder dialog = new AlertDialog.Builder(
							mActivity);
					dialog.setMessage("資料異常");

					dialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								/*
								 * 對話框ok事件
								 */
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					dialog.create();
					dialog.show();

				}

			} else {

				DebugLog("Invalid data received from NTGService server.");

				AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
				dialog.setMessage("資料異常");

				dialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							/*
							 * 對話框ok事件
							 */
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				dialog.create();
				dialog.show();
				return;
			}
						}
					});
				}
			});
		}

	};

	/**
	 * 忘記密碼 返回
	 */
	private static View.OnClickListener btnForgetBack_Click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only closes the dialog; dlgForget keeps its reference.
			dlgForget.dismiss();

		}
	};
	/**
	 * 忘記密碼 提交 dialog
	 */
	static DialogInterface.OnClickListener btnForgetSubmit_Click = new ForgetSubmitClickListener();
	/**
	 * 快速登入 FastLogin_Click
	 */
	static View.OnClickListener btnFastLogin_Click = new View.OnClickListener() {
		// ProgressDialog.show needs the main thread, so off-thread callers are re-posted there,
		// calling this handler again with a null view.
		@Override
		public void onClick(View v) {
			if (postRequired()) {
				runAtUIThread(new Runnable() {

					@Override
					public void run() {
						btnFastLogin_Click.onClick(null);
					}
				});
			} else {
				// Indeterminate and not cancelable, so only the result handling below closes it.
				final ProgressDialog progressDialog = ProgressDialog.show(mActivity,
						"", "快速登入中請稍候...", true, false);
				// 網路請求不可在 UI 執行緒進行
				runAtNewThread(new Runnable() {
					@Override
					public void run() {
						// Fast login sends no account. Its checksum is MD5 of "&" + the Google
						// Play key + a fixed salt, which is the same formula StartAccountLogin
						// uses with an empty account.
						String checksum = MD5("&" + getGPKey() + "YOUR_CHECKSUM_SALT");
						// Parameters travel in the query string with an empty code; jsonRequest
						// with null postdata sends a POST with no body.
						String url = getAPIURL() + "/PlayerLogin.aspx?code=&productid="
								+ getGPKey() + "&checksum=" + checksum;
						JSONObject vJson = jsonRequest(url, null);
						if (vJson != null) {
							if (!vJson.isNull("errorCode")) {
								try {

									DebugLog("PlayerLogin  JSOM:::"
											+ vJson.toString());
									// errorCode 0 is the only success value; any other number
									// takes the failure branch.
									int xErrorCode = vJson.getInt("errorCode");
									if (xErrorCode == 0) {
										String xErrorMessage = "";
										if (!vJson.isNull("errorMessage"))
											xErrorMessage = vJson
													.getString("errorMessage");
										else
											xErrorMessage = "系統錯誤";
										DebugLog(String
												.format("<PlayerLogin>Get PlayerLogin, errorCode: %d, errorMessage: %s",
														xErrorCode, xErrorMessage));
										// The server issues the account code and password. They
										// replace the stored credentials and are saved, so
										// showPortrait can prefill them later.
										maccount = vJson.getString("code");
										mpassword = vJson.getString("password");

										writeSettings();

										// Only a login started from the dialog's own button closes
										// dlgLogin; SUGFastLogin sets mIsSingleUserGame and never
										// shows it.
										if (!mIsSingleUserGame)
											dlgLogin.dismiss();

										progressDialog.dismiss();
										// 登入成功
										if (mLoginNotifier != null) {
											mPlayerIsLogin = true;
											mLoginNotifier.LoginSuccess(maccount);
										}

									} else {
										String xErrorMessage = "";
										if (!vJson.isNull("errorMessage"))
											xErrorMessage = vJson
													.getString("errorMessage");
										else
											xErrorMessage = "系統錯誤";
										DebugLog(String
												.format("<PlayerLogin>Get PlayerLogin, errorCode: %d, errorMessage: %s",
														xErrorCode, xErrorMessage));
										// This code runs on a thread from runAtNewThread, which
										// has no looper, so postRequired is true and this failure
										// branch runs.
										if (postRequired()) {
											/**
											 * 登入失敗
											 */
											progressDialog.dismiss();
											runAtUIThread(new Runnable() {

												@Override
												public void run() {
													// dlgLogin is null when the dialog was never built,
													// as when fast login starts through SUGFastLogin.
													if (dlgLogin != null)
														dlgLogin.show();
													AlertDialog.Builder dialog = new AlertDialog.Builder(
															mActivity);
													dialog.setMessage("登入失敗");

													dialog.setPositiveButton(
															"OK",
															new DialogInterface.OnClickListener() {

																/*
																 * 對話框ok事件
																 */
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	dialog.dismiss();
																}
															});
													dialog.create();
													dialog.show();

												}
											});
										}
									}

								} catch (JSONException ex) {
									DebugLog(String
											.format("<PlayerLogin>Exception occured when parsing data received from NTGService server, %s",
													ex.getMessage()));
									// A malformed reply only closes the progress dialog; no
									// message is shown and no notifier is called.
									progressDialog.dismiss();
								}

							} else {
								DebugLog("<PlayerLogin>PlayerData received from NTGService server.");

								if (postRequired()) {
									/**
									 * 登入失敗
									 */
									progressDialog.dismiss();
									runAtUIThread(new Runnable() {

										@Override
										public void run() {
											if (dlgLogin != null)
												dlgLogin.show();
											AlertDialog.Builder dialog = new AlertDialog.Builder(
													mActivity);
											dialog.setMessage("登入失敗");

											dialog.setPositiveButton(
													"OK",
													new DialogInterface.OnClickListener() {

														/*
														 * 對話框ok事件
														 */
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
														}
													});
											dialog.create();
											dialog.show();
										}
									});
								}
							}
						} else {
							DebugLog("<PlayerLogin>Invalid data received from NTGService server.");
							if (postRequired()) {
								/**
								 * 登入失敗
								 */
								progressDialog.dismiss();
								runAtUIThread(new Runnable() {

									@Override
									public void run() {
										if (dlgLogin != null)
											dlgLogin.show();
										AlertDialog.Builder dialog = new AlertDialog.Builder(
												mActivity);
										dialog.setMessage("登入失敗");

										dialog.setPositiveButton("OK",
												new DialogInterface.OnClickListener() {

													/*
													 * 對話框ok事件
													 */
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												});
										dialog.create();
										dialog.show();
									}
								});
							}
						}
					}
				});
			}
		}
	};

	/**
	 * 登入 Login_Click
	 */
	static View.OnClickListener btnLogin_Click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The ids come from mDialogLoginIds, filled by getNewId when showPortrait built the
			// dialog. The typed values go into maccount and mpassword before the login starts.
			EditText txtAccount = (EditText) dlgLogin.findViewById(getId(
					mDialogLoginIds, "txtAccount"));
			maccount = txtAccount.getText().toString();
			EditText txtPassword = (EditText) dlgLogin.findViewById(getId(
					mDialogLoginIds, "txtPassword"));
			mpassword = txtPassword.getText().toString();

			// Clicks normally arrive on the main thread, so the else branch is the usual path.
			if (postRequired()) {
				runAtUIThread(new Runnable() {
					@Override
					public void run() {
						StartAccountLogin(maccount, mpassword);
					}
				});
			} else {
				StartAccountLogin(maccount, mpassword);
			}
		}
	};

	/**
	 * 帳號進入登入的方法
	 * 
	 */
	static void StartAccountLogin(final String account, final String password) {
		// Signs in with an account and password. It shows a progress dialog on the main thread and
		// posts to PlayerLogin on a worker thread. On errorCode 0 it stores and persists the
		// credentials the server returns, closes the dialogs and tells the login notifier.
		if (postRequired()) {
			runAtUIThread(new Runnable() {

				@Override
				public void run() {
					StartAccountLogin(account, password);
				}
			});
		} else {
			final ProgressDialog progressDialog = ProgressDialog.show(
					mActivity, "", "帳號登入中請稍候...", true, false);
			runAtNewThread(new Runnable() {
				@Override
				public void run() {

					// The checksum leaves out the password: MD5 of account + "&" + Google Play key
					// + a fixed salt. For example, account "p1" and key "K" hash "p1&K" followed
					// by the salt.
					String checksum = MD5(account + "&" + getGPKey() + "YOUR_CHECKSUM_SALT");
					// Unlike fast login, every field goes in a URL-encoded POST body, with the
					// Google Play key sent as productid.
					JSONObject vJson = jsonRequest(getAPIURL() + "/PlayerLogin.aspx", new String[][] {
							{ "code", account }, { "password", password },
							{ "productid", getGPKey() }, { "checksum", checksum }, });
					if (vJson != null) {
						if (!vJson.isNull("errorCode")) {
							try {

								DebugLog("PlayerLogin  JSOM:::"
										+ vJson.toString());
								int xErrorCode = vJson.getInt("errorCode");
								if (xErrorCode == 0) {
									String xErrorMessage = "";
									if (!vJson.isNull("errorMessage"))
										xErrorMessage = vJson
												.getString("errorMessage");
									else
										xErrorMessage = "系統錯誤";
									DebugLog(String
											.format("<PlayerLogin>Get PlayerLogin, errorCode: %d, errorMessage: %s",
													xErrorCode, xErrorMessage));
									// The server's code and password overwrite what was typed, and
									// writeSettings saves them to the settings file.
									maccount = vJson.getString("code");
									mpassword = vJson.getString("password");

									writeSettings();

									if (!mIsSingleUserGame)
										dlgLogin.dismiss();

									progressDialog.dismiss();

									// 登入成功
									if (mLoginNotifier != null)
										mLoginNotifier.LoginSuccess(maccount);
									// Set after the notifier call; SUGCreateRole and SUGRoleLogin
									// refuse to send anything until this is true.
									mPlayerIsLogin = true;

								} else {
									String xErrorMessage = "";
									if (!vJson.isNull("errorMessage"))
										xErrorMessage = vJson
												.getString("errorMessage");
									else
										xErrorMessage = "系統錯誤";
									DebugLog(String
											.format("<PlayerLogin>Get PlayerLogin, errorCode: %d, errorMessage: %s",
													xErrorCode, xErrorMessage));

									if (postRequired()) {
										/**
										 * 登入失敗
										 */
										progressDialog.dismiss();
										runAtUIThread(new Runnable() {

											@Override
											public void run() {
												if (dlgLogin != null)
													dlgLogin.show();
												AlertDialog.Builder dialog = new AlertDialog.Builder(
														mActivity);
												dialog.setMessage("登入失敗");

												dialog.setPositiveButton(
														"OK",
														new DialogInterface.OnClickListener() {

															/*
															 * 對話框ok事件
															 */
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
															}
														});
												dialog.create();
												dialog.show();

											}
										});
									}
								}

							} catch (JSONException ex) {
								DebugLog(String
										.format("<PlayerLogin>Exception occured when parsing data received from NTGService server, %s",
												ex.getMessage()));
								// As in fast login, a parse error only closes the progress dialog.
								progressDialog.dismiss();
							}

						} else {
							DebugLog("<PlayerLogin>PlayerData received from NTGService server.");

							if (postRequired()) {
								/**
								 * 登入失敗
								 */
								progressDialog.dismiss();
								runAtUIThread(new Runnable() {

									@Override
									public void run() {
										if (dlgLogin != null)
											dlgLogin.show();
										AlertDialog.Builder dialog = new AlertDialog.Builder(
												mActivity);
										dialog.setMessage("登入失敗");

										dialog.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {

													/*
													 * 對話框ok事件
													 */
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												});
										dialog.create();
										dialog.show();
									}
								});
							}
						}
					} else {
						DebugLog("<PlayerLogin>Invalid data received from NTGService server.");
						if (postRequired()) {
							/**
							 * 登入失敗
							 */
							progressDialog.dismiss();
							runAtUIThread(new Runnable() {

								@Override
								public void run() {
									if (dlgLogin != null)
										dlgLogin.show();
									AlertDialog.Builder dialog = new AlertDialog.Builder(
											mActivity);
									dialog.setMessage("登入失敗");

									dialog.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {

												/*
												 * 對話框ok事件
												 */
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											});
									dialog.create();
									dialog.show();
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * Fb 登入事件
	 */
	private static View.OnClickListener btnFacebookLogin_Click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The progress dialog closes right after it opens. The Facebook result arrives later
			// through onActivityResult and Facebook_LoginResult.
			final ProgressDialog progressDialog = ProgressDialog.show(mActivity,
					"", "Facebook登入中請稍候...", true, false);
			FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
			progressDialog.dismiss();
			// Starts Facebook's login UI asking only for public_profile. The host activity must
			// forward its onActivityResult to this class for the result to arrive.
			LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));
		}
	};

	/**
	 * Registered with LoginManager in initFacebook. Only a success continues to the server; cancel
	 * and error are just logged.
	 */
	private static FacebookCallback Facebook_LoginResult = new FacebookCallback<LoginResult>() {
		@Override
		public void onSuccess(LoginResult loginResult) {
			// Kept so that StartFacebookLogin, which runs on another thread, can read the access
			// token.
			mFacebookLoginResult = loginResult;
			StartFacebookLogin();
		}

		@Override
		public void onCancel() {
			DebugLog("Facebook Login Canceled.");
		}

		@Override
		public void onError(FacebookException exception) {
			DebugLog(String.format("Facebook Login Failed, %s.", exception.getMessage()));
		}
	};

	/**
	 * Entry point for games without the login dialog: marks the session as single-user, then runs
	 * the Facebook button handler on the main thread.
	 */
	public static void facebookLogin() {
		if (postRequired()) {
			runAtUIThread(new Runnable() {
				@Override
				public void run() {
					facebookLogin();
				}
			});

		} else {
			mIsSingleUserGame = true;
			btnFacebookLogin_Click.onClick(null);
		}
	}

	/**
	 * 以 Facebook token 向伺服器登入
	 */
	static void StartFacebookLogin() {
		// This check is the reverse of the UI helpers: on the main thread the method restarts
		// itself on a new thread, so the server request below always runs off the UI thread.
		if (!postRequired()) {
			runAtNewThread(new Runnable() {

				@Override
				public void run() {
					StartFacebookLogin();
				}
			});
		} else {
			DebugLog("StartFacebookLogin.");
			// Needs mFacebookLoginResult, which Facebook_LoginResult.onSuccess sets just before
			// calling this method.
			String facebook_token = mFacebookLoginResult.getAccessToken().getToken();

			JSONObject jsonObject = jsonRequest(getAPIURL() + "/FacebookLogin.aspx",
					new String[][] {
							{ "gameid", mgameId }, { "token", facebook_token }, });
			if (jsonObject != null) {
				// Defaults for missing keys: errorCode -1 counts as failure, and an absent
				// playerid leaves an empty account.
				int errorCode = -1;
				String errorMessage = "系統錯誤";
				try {
					if (!jsonObject.isNull("errorCode"))
						errorCode = jsonObject.getInt("errorCode");
					if (!jsonObject.isNull("errorMessage"))
						errorMessage = jsonObject.getString("errorMessage");
					else {
						errorMessage = "系統錯誤";
					}
					String ntgAccount = "";
					if (!jsonObject.isNull("playerid"))
						ntgAccount = jsonObject.getString("playerid");
					else {
						ntgAccount = "";
					}

					if (errorCode == 0) {
						// The server's playerid becomes the account; mpassword and the settings
						// file are left unchanged.
						maccount = ntgAccount;
						if (!mIsSingleUserGame) {
							dlgLogin.dismiss();
							// Cleared so the next showPortrait builds a new login dialog.
							dlgLogin = null;
						}

						if (mLoginNotifier != null) {
							mPlayerIsLogin = true;
							mLoginNotifier.LoginSuccess(maccount);
						}
					} else {
						// Always true here, since this code runs on the worker thread; the alert
						// is posted to the main thread.
						if (postRequired()) {
							final String _errorMessage = errorMessage;
							final int _errorCode = errorCode;
							runAtUIThread(new Runnable() {

								@Override
								public void run() {
									new AlertDialog.Builder(mActivity).setMessage(
											"登入失敗" + _errorCode + "\n" + _errorMessage).setNeutralButton("OK", null)
											.show();
								}
							});
						}
					}

				} catch (Exception ex) {
					// The alert shows whatever code and message were parsed before the exception,
					// for example -1 and the generic message when errorCode itself failed to
					// parse.
					ex.printStackTrace();
					if (postRequired()) {
						final String _errorMessage = errorMessage;
						final int _errorCode = errorCode;

						runAtUIThread(new Runnable() {

							@Override
							public void run() {
								new AlertDialog.Builder(mActivity).setMessage(
										"登入失敗" + _errorCode + "\n" + _errorMessage).setNeutralButton("OK", null)
										.show();
							}
						});
					}
				}
			} else {

				if (postRequired()) {
					runAtUIThread(new Runnable() {

						@Override
						public void run() {
							new AlertDialog.Builder(mActivity).setMessage(
									"系統錯誤(Invalid data received from NTGService server.)").setNeutralButton(
									"OK", null).show();
						}
					});
				}

			}
		}
	}

	/**
	 * 玩家創角通知
	 * 
	 * @param roleId
	 * @param serverId
	 */
	public static void SUGCreateRole(final String roleId, final String serverId) {

		/**
		 * 1.需初始話
		 * 2.帳號需成功登入過
		 */
		if (mContext == null) {
			// mContext is set by init and by most entry points. Until then the call is only logged
			// and no notifier hears about it.
			DebugLog("NTGService not yet initialized");
		} else {
			// Re-posted to the main thread so the login check and the notifier callback run there.
			if (postRequired()) {
				runAtUIThread(new Runnable() {

					@Override
					public void run() {
						SUGCreateRole(roleId, serverId);
					}
				});
			} else {

				// A role can only be created after a login has set mPlayerIsLogin. Otherwise the
				// notifier gets code -1 and no request is sent.
				if (!mPlayerIsLogin) {
					if (mCreateRoleNotifier != null)
						mCreateRoleNotifier.CreateRoleFailed(-1, "玩家尚未登入不可創建角色");
					return;
				}
				// The server request runs on its own thread.
				runAtNewThread(new CreateRoleRequestRunnable(serverId, roleId));
			}
		}
	}

	/**
	 * 玩家登入通知
	 * 
	 * @param roleId
	 *            角色編號
	 */
	public static void SUGRoleLogin(final String roleId) {
		// Same flow as SUGCreateRole: needs an initialized context, re-posts to the main thread,
		// requires a logged-in player, then sends the request on a new thread.
		if (mContext == null) {
			DebugLog("NTGService not yet initialized");
		} else {
			if (postRequired()) {
				runAtUIThread(new Runnable() {

					@Override
					public void run() {
						SUGRoleLogin(roleId);
					}
				});
			} else {
				if (!mPlayerIsLogin) {
					if (mRoleLoginNotifier != null)
						mRoleLoginNotifier.RoleLoginFailed(-1, "玩家尚未登入不可登入角色");
					return;
				}
				runAtNewThread(new RoleLoginRequestRunnable(roleId));
			}
		}
	}

	/**
	 * 向伺服器要求 Tapjoy 點數
	 * 
	 * @param activity
	 * @param serverid
	 * @param roleid
	 */
	public static void SUGRequestTapPoints(final Activity activity, final String serverid, final String roleid) {
		// The activity and context are stored on the calling thread, before the thread hop, so
		// later callbacks use this activity.
		mActivity = activity;
		mContext = activity.getApplicationContext();
		// Network work must leave the main thread; called there, the method restarts itself on a
		// new thread with the same arguments.
		if (!postRequired()) {
			runAtNewThread(new Runnable() {

				@Override
				public void run() {
					SUGRequestTapPoints(activity, serverid, roleid);
				}
			});
		} else {
			// For gameId "g1", server "s1", account "p1", role "r1" and API key "k", the checksum
			// input is "eg1!s1zp1$r1_k=", which is then hashed with MD5.
			String s = String.format("e%s!%sz%s$%s_%s=", mgameId, serverid, maccount, roleid, mapiKey);
			JSONObject jsonObject = jsonRequest(getAPIURL() + "/RequestTapPoints.aspx", new String[][] {
					{ "gameid", mgameId }, { "serverid", serverid }, { "playerid", maccount }, { "roleid", roleid },
					{ "checksum", MD5(s) }, });

			// A null reply means the request or parsing failed; that is only logged.
			if (jsonObject != null) {
				if (!jsonObject.isNull("errorCode")) {
					try {
						DebugLog(String.format("SUGRequestTapPoints JSON.toString:: %s", jsonObject.toString()));
						int xErrorCode = jsonObject.getInt("errorCode");
						// On success, the issued transcode and points go to
						// communicationGooglePlayPurchase.callPurchaseRequest; failures are only
						// logged.
						if (xErrorCode == 0) {
							final String transcode = jsonObject.getString("transcode");
							final int points = jsonObject.getInt("points");
							// runOnUiThread is used because this code is on the worker thread.
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									communicationGooglePlayPurchase.callPurchaseRequest(transcode, points);
								}
							});
						} else {
							String xErrorMessage = "";
							if (!jsonObject.isNull("errorMessage")) {
								xErrorMessage = jsonObject.getString("errorMessage");
							} else
								xErrorMessage = "System failure";
							DebugLog(String.format("Get SUGRequestTapPoints failed, errorCode: %d, errorMessage: %s", xErrorCode, xErrorMessage));
						}
					} catch (JSONException ex) {
						DebugLog(String.format("Exception occured when parsing data received from NTGService server, %s", ex.getMessage()));
					}
				} else {
					DebugLog("Invalid data from NTGService server.");
				}
			} else {
				DebugLog("Get SUGRequestTapPoints order failed.");
			}
		}
	}

	/**
	 * Confirms a Tapjoy points order with the server, using the same thread hop as
	 * SUGRequestTapPoints. On errorCode 0, the transCode and points from the reply go to
	 * communicationGooglePlayPurchase.callConsumeRequest on the UI thread.
	 */
	public static void SUGVerifyTapPoints(final Activity activity, final String serverid, final String roleid, final int points, final String transcode) {
		mActivity = activity;
		mContext = activity.getApplicationContext();
		if (!postRequired()) {
			runAtNewThread(new Runnable() {

				@Override
				public void run() {
					SUGVerifyTapPoints(activity, serverid, roleid, points, transcode);
				}
			});
		} else {
			// For transcode "t1", game "g1", server "s1", account "p1", role "r1" and key "k", the
			// checksum input is "qt1zg1$s1-p1=r1@k!".
			String s = String.format("q%sz%s$%s-%s=%s@%s!", transcode, mgameId, serverid, maccount, roleid, mapiKey);
			JSONObject jsonObject = jsonRequest(getAPIURL() + "/VerifyTapPoints.aspx", new String[][] {
					{ "transcode", transcode }, { "gameid", mgameId }, { "serverid", serverid }, { "playerid", maccount }, { "roleid", roleid },
					{ "points", String.valueOf(points) }, { "checksum", MD5(s) }, });

			if (jsonObject != null) {
				if (!jsonObject.isNull("errorCode")) {
					try {
						DebugLog(String.format("SUGVerifyTapPoints"));
						int xErrorCode = jsonObject.getInt("errorCode");
						if (xErrorCode == 0) {
							// The callback gets the transCode and points read from the reply, not
							// the values passed in.
							final String _transcode = jsonObject.getString("transCode");
							final int _points = jsonObject.getInt("points");
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									communicationGooglePlayPurchase.callConsumeRequest(_transcode, _points);
								}
							});
						} else {
							String xErrorMessage = "";
							if (!jsonObject.isNull("errorMessage")) {
								xErrorMessage = jsonObject.getString("errorMessage");
							} else
								xErrorMessage = "System failure";
							DebugLog(String.format("Get SUGVerifyTapPoints failed, errorCode: %d, errorMessage: %s", xErrorCode, xErrorMessage));
						}
					} catch (JSONException ex) {
						DebugLog(String.format("Exception occured when parsing data received from NTGService server, %s", ex.getMessage()));
					}
				} else {
					DebugLog("Invalid data from NTGService server.");
				}
			} else {
				DebugLog("Get SUGVerifyTapPoints order failed.");
			}
		}
	}

	/**
	 * 向伺服器取得購買憑證後啟動 Google Play 購買
	 * 
	 * @param productId
	 */
	public static void StartPurchase(final Activity activity, final String serverId, final String roleId,
			final String productId) {
		// Asks the server for a purchase token on a worker thread. It then launches the Google
		// Play purchase on the activity's UI thread with a developer payload that identifies the
		// buyer.
		if (!postRequired()) {
			runAtNewThread(new Runnable() {

				@Override
				public void run() {
					StartPurchase(activity, serverId, roleId, productId);
				}
			});
		} else {
			DebugLog("Start Google Play Purchase.");

			// Requires initPurchase to have created mIabHelper; otherwise no request is made.
			if (mIabHelper != null) {
				{
					DebugLog("Request purchase token from NTGService server.");
					mPurchaseProductId = productId;

					// For account "p1", game "g1", server "s1", role "r1", product "gem" and key
					// "k", the checksum input is "!p1@g1)s1(r1^gem#k@".
					String ss = String.format(
							"!%s@%s)%s(%s^%s#%s@", maccount, mgameId, serverId, roleId, productId, mapiKey);
					JSONObject jsonObject = jsonRequest(getAPIURL() + "/GPPurchaseStart.aspx", new String[][] {
							{ "playerid", maccount }, { "gameid", mgameId }, { "serverid", serverId },
							{ "roleid", roleId }, { "productid", productId }, { "checksum", MD5(ss) }, });

					if (jsonObject != null) {
						if (!jsonObject.isNull("errorCode")) {
							try {
								int xErrorCode = jsonObject.getInt("errorCode");
								if (xErrorCode == 0) {
									// A missing purchaseToken still launches the purchase, with an
									// empty token in the payload.
									String purchaseToken = "";
									if (!jsonObject.isNull("purchaseToken")) {
										purchaseToken = jsonObject.getString("purchaseToken");
									}
									DebugLog(String.format("Receive purchase token: %s", purchaseToken));

									// The payload travels through Google Play and comes back in
									// the Purchase; notifyNTGServerPurchaseResult reads
									// purchasetoken from it.
									JSONObject developer_payload = new JSONObject();
									developer_payload.put("playerid", maccount);
									developer_payload.put("gameid", mgameId);
									developer_payload.put("serverid", serverId);
									developer_payload.put("roleid", roleId);
									developer_payload.put("productid", productId);
									developer_payload.put("purchasetoken", purchaseToken);

									final JSONObject _payload = developer_payload;
									// Queued on the UI thread because this code runs on the worker
									// thread.
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											communicationGooglePlayPurchase.PurchaseProduct(activity, productId,
													_payload);
										}
									});
								} else {
									String xErrorMessage = "";
									if (!jsonObject.isNull("errorMessage")) {
										xErrorMessage = jsonObject.getString("errorMessage");
									} else
										xErrorMessage = "System failure";
									DebugLog(String.format(
											"Get GooglePlay purchase order failed, errorCode: %d, errorMessage: %s",
											xErrorCode, xErrorMessage));
								}
							} catch (JSONException ex) {
								DebugLog(String.format(
										"Exception occured when parsing data received from NTGService server, %s",
										ex.getMessage()));
							}
						} else {
							DebugLog("Invalid data from NTGService server.");
						}
					} else {
						DebugLog("Get GooglePlay purchase order failed.");
					}
				}
			}
		}
	}

	/**
	 * json請求
	 * 
	 * @param _url
	 * @param postdata
	 * @return
	 */
	static JSONObject jsonRequest(String _url, String[][] postdata) {
		// Posts form fields to the URL and parses the whole reply as one JSON object. It returns
		// null on any failure, whether an HTTP error status, a network error or a reply that is
		// not a JSON object, so callers only need a null check.
		JSONObject ret = null;
		try {
			URL url = new URL(_url);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			// Always POST, even when postdata is null and no body is written, as fast login does
			// with its query string.
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setDoInput(true);
			StringBuffer params = new StringBuffer();

			// Pairs are URL-encoded as UTF-8 and joined with "&": {{"a","1"},{"b","x y"}} becomes
			// "a=1&b=x+y". Each row needs at least two entries; a null value makes encode throw,
			// which ends in a null result.
			if (postdata != null) {
				for (int i = 0; i < postdata.length; i++) {
					String[] param = postdata[i];
					if (params.length() > 0)
						params.append("&");
					params.append(
							String.format("%s=%s", URLEncoder.encode(param[0], "UTF-8"), URLEncoder.encode(param[1], "UTF-8")));
				}
			}

			// The output stream is opened only when there is a body.
			if (params.length() > 0) {
				OutputStream os = con.getOutputStream();
				os.write(params.toString().getBytes("UTF-8"));
				os.close();
			}

			// Lines are concatenated without their line breaks, which does not affect JSON
			// parsing; the reader uses the platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

			StringBuffer output = new StringBuffer();
			String inputLine;
			while ((inputLine = reader.readLine()) != null) {
				output.append(inputLine);
			}
			reader.close();
			con.disconnect();

			// A JSON array or an empty reply throws here and becomes null.
			ret = new JSONObject(output.toString());
		} catch (Exception ex) {
			if (verbose)
				ex.printStackTrace();
			DebugLog("(jsonRequest)request: %s failed, %s", _url, ex.getMessage());
		}

		return ret;
	}

	/**
	 * 從 assets 載入圖片
	 * 
	 * @param fileName
	 * @return android.graphics.drawable.Drawable
	 */
	static Drawable loadDrawable(String fileName) {
		// Reads a file from the activity's assets. It returns null when the file cannot be opened,
		// which leaves the view without that image.
		AssetManager assetManager = mActivity.getAssets();
		Drawable drawable = null;
		InputStream inputStream;
		try {
			inputStream = assetManager.open(fileName);
			if (inputStream != null) {
				drawable = Drawable.createFromStream(inputStream, null);
				inputStream.close();
			}
		} catch (IOException e) {
			if (verbose)
				e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * Fast login without the dialog: marks the session single-user, stores the activity and runs
	 * the fast login handler on the main thread, never building dlgLogin.
	 */
	public static void SUGFastLogin(Activity activity) {
		mIsSingleUserGame = true;
		mActivity = activity;
		mContext = activity.getApplicationContext();
		if (postRequired()) {
			runAtUIThread(new Runnable() {

				@Override
				public void run() {
					SUGFastLogin(mActivity);
				}
			});
		} else {
			btnFastLogin_Click.onClick(null);
		}
	}

	/**
	 * Reports one Google Play purchase to the server on a worker thread. On errorCode 0 it passes
	 * the server's productid, transcode and scode to the purchase notifier.
	 */
	static void notifyNTGServerPurchaseResult(Purchase purchase) {
		DebugLog("Get purchase info responsed from Google Play Service.");
		// Called on the main thread, it restarts itself on a new thread; called off it, it runs
		// inline.
		if (!postRequired()) {
			final Purchase _purchase = purchase;
			runAtNewThread(new Runnable() {

				@Override
				public void run() {
					notifyNTGServerPurchaseResult(_purchase);
				}
			});
		} else {
			String packageName = purchase.getPackageName();
			String developer_payload = purchase.getDeveloperPayload();
			String orderId = purchase.getOrderId();
			String originalJson = purchase.getOriginalJson();
			String signature = purchase.getSignature();
			String productId = purchase.getSku();
			String token = purchase.getToken();

			String purchaseRequestToken = "";
			/**
			 * Production step 2: parse receipt data from Google Play
			 */
			try {
				// A payload that is empty or not JSON is ignored and leaves the token empty.
				JSONObject jsonObject = new JSONObject(developer_payload);
				if (!jsonObject.isNull("purchasetoken")) {
					purchaseRequestToken = jsonObject.getString("purchasetoken");
				}
			} catch (Exception e) {
			}

			/**
			 * Production step 3: notify NTGService server about receipt data
			 */
			DebugLog("Start Notify NTGService Server.");
			// checksum:
			// q{GameID}w{PackageName}e{DeveloperPayload}r{OrderID}1{OriginalJson}
			// q{Signature}a{ProductID}z{PurchaseToken}#{apiKey}@
			String s = String.format("q%sw%se%sr%s1%sq%sa%sz%s#%s@", mgameId, packageName, developer_payload, orderId,
					originalJson, signature, productId, token, mapiKey);
			// Every receipt field is sent unchanged, and the checksum covers them using the
			// purchase's own token, not the payload token.
			JSONObject jsonObject = jsonRequest(getAPIURL() + "/GPPurchaseResult.aspx", new String[][] {
					{ "gameid", mgameId },
					{ "packagename", packageName }, { "developerpayload", developer_payload }, { "orderid", orderId }
					, { "originaljson", originalJson }, { "signature", signature }
					, { "productid", productId }, { "token", token }
					, { "checksum", MD5(s) }, });
			if (jsonObject != null) {
				try {
					// A reply without errorCode counts as failure through the -1 default.
					int xErrorCode = -1;
					if (!jsonObject.isNull("errorCode")) {
						xErrorCode = jsonObject.getInt("errorCode");
					}
					if (xErrorCode == 0) {
						DebugLog("Notify NTGService Server Success.");

						// Missing fields become empty strings rather than failing the success
						// path.
						String xTransCode = "";
						if (!jsonObject.isNull("transcode")) {
							xTransCode = jsonObject.getString("transcode");
						}

						String xSCode = "";
						if (!jsonObject.isNull("scode")) {
							xSCode = jsonObject.getString("scode");
						}

						String xProductId = "";
						if (!jsonObject.isNull("productid")) {
							xProductId = jsonObject.getString("productid");
						}
						// The notifier is called on this worker thread, not posted to the main
						// thread.
						if (mGooglePlayPurchaseNotifier != null) {
							mGooglePlayPurchaseNotifier.PurchaseFinished(xProductId, xTransCode, xSCode);
						}
					} else {
						String xErrorMessage = "";
						if (!jsonObject.isNull("errorMessage")) {
							xErrorMessage = jsonObject.getString("errorMessage");
						} else
							xErrorMessage = "System failure";
						DebugLog(String.format("GPPurchaseResult failed, errorCode: %d, errorMessage: %s.", xErrorCode,
								xErrorMessage));
					}
				} catch (JSONException ex) {
					DebugLog(String.format("GPPurchaseResult failed, %s.", ex.getMessage()));
				}
			} else {
				/**
				 * 異常通知
				 */
				DebugLog("GPPurchaseResult failed.");
			}
		}
	}

	/**
	 * Host activities forward their results here; returns true when billing or the Facebook login
	 * consumed the result.
	 */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog("NTGService onActivityResult.");
		boolean ret = false;
		
		if (mIabHelper != null) {
			// Billing gets first look; if it handled the code, the Facebook check is skipped.
			ret = mIabHelper.handleActivityResult(requestCode, resultCode, data);
			if (ret)
				return ret;
		}
		
		// Only the Facebook login request code is forwarded, and mFacebookCallbackManager must
		// already exist from initFacebook.
		if(requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode())
		{
			ret =  mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
		}
		
		return ret;
	}

	/**
	 * Stores the game id and API key and computes the layout scale factors from the screen. It
	 * then loads or creates the settings file holding the last account and password.
	 */
	public static void init(final Activity activity, String gameId, String apiKey) {
		DebugLog("NTGService is initializing.");
		mgameId = gameId;
		mapiKey = apiKey;

		mContext = activity.getApplicationContext();
		mActivity = activity;

		Resources resources = mContext.getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();

		// The scale factors map an 800 by 1333 design, swapped in landscape, to the screen: a
		// 1080x1920 portrait screen gives mScaleX 1.35 and mScaleY about 1.44.
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mScaleX = displayMetrics.widthPixels / 800.0;
			mScaleY = displayMetrics.heightPixels / 1333.0;
		} else {
			mScaleX = displayMetrics.widthPixels / 1333.0;
			mScaleY = displayMetrics.heightPixels / 800.0;
		}
		DebugLog(String.format("Scale: (%f, %f)", mScaleX, mScaleY));
		mFontSize *= NTGService.mScaleX;
		if (mFontSize > 24)
			mFontSize = 24;
		mFontSize = 12;

		DebugLog(String.format("FontSize: %d", mFontSize));

		// The settings file sits in the app's private files directory.
		File fileSettings = new File(mContext.getFilesDir(), "92game.settings");
		if (!fileSettings.exists()) {
			// msettings must be non-null before writeSettings, which puts into it. An object
			// holding the current account and password is then saved.
			msettings = new JSONObject();
			writeSettings();
		}
		try {
			// Read even right after creation; any failure, including bad JSON, falls through to
			// the reset below.
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileSettings)));
			StringBuffer sb = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			msettings = new JSONObject(sb.toString());
			DebugLog("Load configuration file success.");
		} catch (Exception e) {
			if (verbose)
				e.printStackTrace();
			try {
				// Resets to empty credentials and overwrites the file.
				msettings = new JSONObject("{ \"account\": \"\", \"password\": \"\" }");
			} catch (Exception ex) {
			}
			writeSettings();
			DebugLog("Initialize configuration settings.");
		}
		try {
			// A file without these keys throws here and leaves maccount and mpassword unchanged.
			maccount = msettings.getString("account");
			mpassword = msettings.getString("password");
		} catch (Exception e) {
			if (verbose)
				e.printStackTrace();
		}
	}

	/**
	 * Initializes the Facebook SDK, creates the callback manager that onActivityResult uses, and
	 * routes login results to Facebook_LoginResult. It must run before facebookLogin or the
	 * dialog's Facebook button.
	 */
	public static void initFacebook(Activity activity) {
		mActivity = activity;
		mContext = activity.getApplicationContext();
		FacebookSdk.sdkInitialize(activity.getApplicationContext());
		// Each call replaces the manager, so only the latest one receives forwarded results.
		mFacebookCallbackManager = CallbackManager.Factory.create();
		DebugLog("Initialize Facebook.");
		LoginManager.getInstance().registerCallback(mFacebookCallbackManager, Facebook_LoginResult);
	}

	/**
	 * Uses the last stored mActivity, so an earlier call must have set it.
	 */
	public static void initPurchase() {
		initPurchase(mActivity);
	}

	public static void initPurchase(Activity activity) {
		initPurchase(activity, null);
	}

	/**
	 * Creates a new IabHelper on each call. Setup finishes asynchronously in
	 * mIabHelper_OnIabSetupFinishedListener.
	 */
	public static void initPurchase(Activity activity, String[] productIds) {
		DebugLog("Initialize Google Play Purchase.");
		mProducts = productIds;

		mActivity = activity;
		mContext = activity.getApplicationContext();

		// The key comes from setGPKey, which must be called before this.
		mIabHelper = new IabHelper(mActivity, NTGService.getGPKey());
		mIabHelper.startSetup(mIabHelper_OnIabSetupFinishedListener);
	}

	/**
	 * 初始化 TAPJOY SDK
	 */
	public static void initTapjoy(final Activity activity, String tapjoyId, String tapjoySDKKey) {
		// Connects to Tapjoy. Success marks the connection, fetches the point balance and reports
		// true to the Tapjoy notifier; warning, failure and error report false with a message.
		mActivity = activity;
		mContext = activity.getApplicationContext();
		DebugLog("Initialize TAPJOY SDK.");

		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		// Turns on Tapjoy's own logging regardless of verbose.
		connectFlags.put("enable_logging", "true");
		TapjoyConnect.requestTapjoyConnect(activity.getApplicationContext(), tapjoyId, tapjoySDKKey, connectFlags, new TJConnectListener() {

			@Override
			public void onConnectWarning(String s) {
				DebugLog("TAPJOY onConnectWarning: " + s);

				// A warning is reported to the game as a failed init, the same as a failure or an
				// error.
				if (mNTGTapjoyNotifier != null)
					mNTGTapjoyNotifier.TapjoyInitResult(false, "TAPJOY WARNING:" + s);
			}

			@Override
			public void onConnectSuccess() {
				DebugLog("TAPJOY onConnectSuccess: ");

				// 連線成功
				mTapjoyIsConnected = true;
				// Runs after the flag is set, because getTapjoyPoints checks it.
				NTGService.getTapjoyPoints();
				if (mNTGTapjoyNotifier != null)
					mNTGTapjoyNotifier.TapjoyInitResult(true, "TAPJOY onConnectSuccess:");
				// This event notifier only logs; balance updates reach the game through
				// TapjoyConnect_getPoint instead.
				TapjoyConnect.getTapjoyConnectInstance().setEventNotifier(new TapjoyNotifier() {

					@Override
					public void getUpdatePoints(String currencyName, int pointTotal) {
						DebugLog("TAPJOY setEventNotifier.getUpdatePoints: currencyName=" + currencyName + ", pointTotal=" + pointTotal);
					}

					@Override
					public void getUpdatePointsFailed(String error) {
						DebugLog("TAPJOY setEventNotifier.getUpdatePointsFailed: error=" + error);

					}
				});
			}

			@Override
			public void onConnectFailure() {
				DebugLog("TAPJOY onConnectFailure: ");

				if (mNTGTapjoyNotifier != null)
					mNTGTapjoyNotifier.TapjoyInitResult(false, "TAPJOY onConnectFailure:");
			}

			@Override
			public void onConnectError(int i, String s) {
				DebugLog("TAPJOY onConnectError: " + i + " " + s);

				if (mNTGTapjoyNotifier != null)
					mNTGTapjoyNotifier.TapjoyInitResult(false, "TAPJOY onConnectError: " + i + " " + s);

			}
		});
	}

	/**
	 * 取回TAPJOY 的點數
	 */
	private static void getTapjoyPoints() {
		// Does nothing before a successful connect.
		if (mTapjoyIsConnected) {
			DebugLog("getTapjoyPoints");

			// The balance arrives asynchronously in TapjoyConnect_getPoint.
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(TapjoyConnect_getPoint);
		}
	}

	/**
	 * 顯示登入視窗
	 * 
	 * @param activity
	 */
	public static void showPortrait(final Activity activity) {

		// Builds the login dialog the first time, or after a Facebook login cleared it, and only
		// reshows it later. Either way the fields are refilled and every button listener is
		// reattached.
		mActivity = activity;
		mContext = activity.getApplicationContext();

		if (postRequired()) {
			runAtUIThread(new Runnable() {

				@Override
				public void run() {
					showPortrait(activity);
				}
			});
		} else {
			// Built once and kept in dlgLogin. View ids from getNewId are stored in
			// mDialogLoginIds, so the lookups below also work for a reused dialog.
			if (dlgLogin == null) {
				/**
				 * 最外層 背景
				 */
				dlgLogin = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);

				RelativeLayout outRelativeLayout = new RelativeLayout(mActivity);

				WindowManager.LayoutParams rvLayoutParamsOut = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				rvLayoutParamsOut.gravity = Gravity.CENTER;
				// loadDrawable returns null for a missing asset, which leaves the background
				// empty.
				outRelativeLayout.setBackgroundDrawable(loadDrawable("back.png"));

				dlgLogin.setContentView(outRelativeLayout, rvLayoutParamsOut);
				// Shown before the window is configured. setCancelable(false) stops back-press
				// cancel, and key events go to the listener set below.
				dlgLogin.show();
				dlgLogin.setCancelable(false);
				dlgLogin.setCanceledOnTouchOutside(false);
				// Dimming is removed, then the window is sized from the 632 by 689 design box; at
				// scale 1.35 by 1.44 that is 853 by 992 pixels.
				dlgLogin.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				/**
				 * 依縮放比設定視窗尺寸
				 */
				dlgLogin.getWindow().setLayout((int) (632 * NTGService.mScaleX),
						(int) (689 * NTGService.mScaleY));
				RelativeLayout mInnerSquareLayout = new RelativeLayout(mActivity);

				RelativeLayout.LayoutParams rvLayoutParamsIn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				rvLayoutParamsIn.addRule(RelativeLayout.CENTER_IN_PARENT);

				outRelativeLayout.addView(mInnerSquareLayout, rvLayoutParamsIn);

				RelativeLayout layoutLogo = new RelativeLayout(mActivity);
				RelativeLayout.LayoutParams rvLayoutParamsLogo_Account = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				rvLayoutParamsLogo_Account.addRule(RelativeLayout.CENTER_HORIZONTAL);
				mInnerSquareLayout.addView(layoutLogo, rvLayoutParamsLogo_Account);
				layoutLogo.setPadding(5, 0, 5, 5);

				// Each id is assigned before any BELOW rule names it, since getId on a name not
				// yet stored throws.
				layoutLogo.setId(getNewId(mDialogLoginIds, "layoutLogo"));

				/**
				 * Logo image
				 */
				ImageView ivLogo = new ImageView(mActivity);
				RelativeLayout.LayoutParams rvLayoutParamsLogo = new RelativeLayout.LayoutParams(
						(int) (NTGService.mScaleX * 257), (int) (81 * NTGService.mScaleY));
				rvLayoutParamsLogo.addRule(RelativeLayout.CENTER_IN_PARENT);
				layoutLogo.addView(ivLogo, rvLayoutParamsLogo);

				ivLogo.setBackgroundResource(0);
				ivLogo.setImageDrawable(loadDrawable("logo.png"));
				ivLogo.setScaleType(ScaleType.CENTER_CROP);
				ivLogo.setId(getNewId(mDialogLoginIds, "ivLogo"));

				/**
				 * account
				 */
				LinearLayout layoutAccount = new LinearLayout(mActivity);
				RelativeLayout.LayoutParams rvLayoutParamsLogo_Layout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				rvLayoutParamsLogo_Layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// Uses the id just stored for layoutLogo, placing the account row under the logo.
				rvLayoutParamsLogo_Layout.addRule(RelativeLayout.BELOW, getId(mDialogLoginIds, "layoutLogo"));
				mInnerSquareLayout.addView(layoutAccount, rvLayoutParamsLogo_Layout);

				layoutAccount.setOrientation(LinearLayout.HORIZONTAL);

				layoutAccount.setId(getNewId(mDialogLoginIds, "layoutAccount"));

				layoutAccount.setPadding(10, 5, 10, 5);
				EditText txtAccount = new EditText(mActivity);
				LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
						(int) (575 * NTGService.mScaleX), (int) (66 * NTGService.mScaleY));
				layoutAccount.addView(txtAccount, llLayoutParams);
				txtAccount.setId(getNewId(mDialogLoginIds, "txtAccount"));

				txtAccount.setBackgroundDrawable(loadDrawable("inputbox.png"));
				txtAccount.setHint("請輸入帳號");
				txtAccount.setHintTextColor(mHintTextColor);

				txtAccount.setGravity(Gravity.CENTER);
				txtAccount.setTextSize(mFontSize);
				txtAccount.setTextColor(mInputTextColor);
				txtAccount.setSingleLine(true);
				txtAccount.setImeOptions(EditorInfo.IME_ACTION_PREVIOUS);

				/**
				 * password
				 */
				LinearLayout layoutPassword = new LinearLayout(mActivity);
				RelativeLayout.LayoutParams rvLayoutParamsPassword = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rvLayoutParamsPassword.addRule(RelativeLayout.CENTER_HORIZONTAL);
				rvLayoutParamsPassword
						.addRule(RelativeLayout.BELOW, getId(mDialogLoginIds, "layoutAccount"));
				mInnerSquareLayout.addView(layoutPassword, rvLayoutParamsPassword);

				layoutPassword.setOrientation(LinearLayout.HORIZONTAL);

				layoutPassword.setId(getNewId(mDialogLoginIds, "layoutPassword"));

				layoutPassword.setPadding(5, 5, 5, 5);

				EditText txtPassword = new EditText(mActivity);
				LinearLayout.LayoutParams llLayoutParamsPassword1 = new LinearLayout.LayoutParams(
						(int) (575 * NTGService.mScaleX), (int) (66 * NTGService.mScaleY));
				layoutPassword.addView(txtPassword, llLayoutParamsPassword1);
				txtPassword.setId(getNewId(mDialogLoginIds, "txtPassword"));

				txtPassword.setBackgroundDrawable(loadDrawable("inputbox.png"));
				txtPassword.setHint("請輸入密碼");
				txtPassword.setHintTextColor(mHintTextColor);
				txtPassword.setGravity(Gravity.CENTER);
				txtPassword.setTextSize(mFontSize);
				txtPassword.setTextColor(mInputTextColor);
				txtPassword.setSingleLine(true);

				// The password variation hides the typed characters.
				txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				txtPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);

				/**
				 * 忘記密碼 / 登入
				 */
				RelativeLayout layoutLogin = new RelativeLayout(mActivity);
				RelativeLayout.LayoutParams rvLayoutParamsLogin = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				rvLayoutParamsLogin.addRule(RelativeLayout.CENTER_HORIZONTAL);
				rvLayoutParamsLogin
						.addRule(RelativeLayout.BELOW, getId(mDialogLoginIds, "layoutPassword"));
				mInnerSquareLayout.addView(layoutLogin, rvLayoutParamsLogin);

				layoutLogin.setPadding(5, 5, 5, 5);

				layoutLogin.setId(getNewId(mDialogLoginIds, "layoutLogin"));

				ImageButton btnForget = new ImageButton(mActivity);
				RelativeLayout.LayoutParams rvLayoutParamsForget = new RelativeLayout.LayoutParams(
						(int) (585 * NTGService.mScaleX), (int) (45 * NTGService.mScaleY));
				layoutLogin.addView(btnForget, rvLayoutParamsForget);

				btnForget.setId(getNewId(mDialogLoginIds, "btnForget"));

				btnForget.setBackgroundResource(0);
				btnForget.setImageDrawable(loadDrawable("btnforget.png"));
				btnForget.setScaleType(ScaleType.CENTER_CROP);

				ImageButton btnLogin = new ImageButton(mActivity);
				RelativeLayout.LayoutParams rvLayoutParamsLogin1 = new RelativeLayout.LayoutParams(
						(int) (585 * NTGService.mScaleX), (int) (100 * NTGService.mScaleY));
				rvLayoutParamsLogin1.addRule(RelativeLayout.BELOW, getId(mDialogLoginIds, "btnForget"));
				layoutLogin.addView(btnLogin, rvLayoutParamsLogin1);

				btnLogin.setId(getNewId(mDialogLoginIds, "btnLogin"));

				btnLogin.setBackgroundResource(0);
				btnLogin.setImageDrawable(loadDrawable("btnlogin.png"));
				btnLogin.setScaleType(ScaleType.CENTER_CROP);

				/**
				 * 註冊 || fb
				 */
				RelativeLayout layoutOther = new RelativeLayout(mActivity);
				RelativeLayout.LayoutParams rvLayoutParamsOther = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rvLayoutParamsOther.addRule(RelativeLayout.BELOW, getId(mDialogLoginIds, "layoutLogin"));
				rvLayoutParamsOther.addRule(RelativeLayout.CENTER_IN_PARENT);
				mInnerSquareLayout.addView(layoutOther, rvLayoutParamsOther);

				layoutOther.setPadding(5, 5, 5, 5);

				layoutOther.setId(getNewId(mDialogLoginIds, "layoutOther"));

				LinearLayout layoutOther1 = new LinearLayout(mActivity);
				RelativeLayout.LayoutParams rvLayoutParamsOther1 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rvLayoutParamsOther1.addRule(RelativeLayout.CENTER_HORIZONTAL);

				layoutOther.addView(layoutOther1, rvLayoutParamsOther1);

				layoutOther1.setOrientation(LinearLayout.HORIZONTAL);

				ImageButton btnReg = new ImageButton(mActivity);
				LinearLayout.LayoutParams llLayoutParams1 = new LinearLayout.LayoutParams(
						(int) (286 * NTGService.mScaleX), (int) (93 * NTGService.mScaleY));
				llLayoutParams1.gravity = Gravity.CENTER_VERTICAL;
				// Equal weights split the row between the register and Facebook buttons.
				llLayoutParams1.weight = 1;
				layoutOther1.addView(btnReg, llLayoutParams1);

				btnReg.setId(getNewId(mDialogLoginIds, "btnReg"));

				btnReg.setBackgroundResource(0);
				btnReg.setImageDrawable(loadDrawable("btnreg.png"));
				btnReg.setScaleType(ScaleType.CENTER_CROP);

				ImageButton btnFacebookLogin = new ImageButton(mActivity);
				LinearLayout.LayoutParams llLayoutParams2 = new LinearLayout.LayoutParams(
						(int) (286 * NTGService.mScaleX), (int) (93 * NTGService.mScaleY));
				llLayoutParams2.gravity = Gravity.CENTER_VERTICAL;
				llLayoutParams2.weight = 1;
				layoutOther1.addView(btnFacebookLogin, llLayoutParams2);

				btnFacebookLogin.setId(getNewId(mDialogLoginIds, "btnFacebookLogin"));

				btnFacebookLogin.setBackgroundResource(0);
				btnFacebookLogin.setImageDrawable(loadDrawable("btnfblogin.png"));
				btnFacebookLogin.setScaleType(ScaleType.CENTER_CROP);

				/**
				 * 快速登入
				 */
				RelativeLayout layoutOtherLogin = new RelativeLayout(mActivity);
				RelativeLayout.LayoutParams rvLayoutParamsOtherLogin = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rvLayoutParamsOtherLogin.addRule(RelativeLayout.CENTER_HORIZONTAL);
				rvLayoutParamsOtherLogin.addRule(RelativeLayout.BELOW, getId(mDialogLoginIds, "layoutOther"));
				mInnerSquareLayout.addView(layoutOtherLogin, rvLayoutParamsOtherLogin);

				layoutOtherLogin.setPadding(5, 5, 5, 0);
				layoutOtherLogin.setId(getNewId(mDialogLoginIds, "layoutOtherLogin"));

				ImageButton btnFastLogin = new ImageButton(mActivity);
				RelativeLayout.LayoutParams rvLayoutParamsFastLogin = new RelativeLayout.LayoutParams(
						(int) (585 * NTGService.mScaleX), (int) (100 * NTGService.mScaleY));
				rvLayoutParamsFastLogin.addRule(RelativeLayout.CENTER_IN_PARENT);
				layoutOtherLogin.addView(btnFastLogin, rvLayoutParamsFastLogin);

				btnFastLogin.setId(getNewId(mDialogLoginIds, "btnFastLogin"));

				btnFastLogin.setBackgroundResource(0);
				btnFastLogin.setImageDrawable(loadDrawable("btnfastlogin.png"));
				btnFastLogin.setScaleType(ScaleType.CENTER_CROP);
			} else {
				// Reuse path: the existing dialog keeps its views and is simply shown again.
				dlgLogin.show();
			}

			// Looked up again on both paths, so the text and listeners below apply to new and
			// reused dialogs alike.
			ImageButton btnReg = (ImageButton) dlgLogin.findViewById(getId(mDialogLoginIds, "btnReg"));
			ImageButton btnFastLogin = (ImageButton) dlgLogin.findViewById(getId(mDialogLoginIds, "btnFastLogin"));
			ImageButton btnLogin = (ImageButton) dlgLogin.findViewById(getId(mDialogLoginIds, "btnLogin"));
			ImageButton btnFacebookLogin = (ImageButton) dlgLogin.findViewById(getId(mDialogLoginIds, "btnFacebookLogin"));
			ImageButton btnForget = (ImageButton) dlgLogin.findViewById(getId(mDialogLoginIds, "btnForget"));
			EditText txtAccount = (EditText) dlgLogin.findViewById(getId(mDialogLoginIds, "txtAccount"));
			EditText txtPassword = (EditText) dlgLogin.findViewById(getId(mDialogLoginIds, "txtPassword"));

			// Prefilled with the credentials from init or the last successful login, including the
			// stored password.
			txtAccount.setText(maccount);
			txtAccount.setTextColor(mInputTextColor);
			txtAccount.setHintTextColor(mHintTextColor);

			txtPassword.setText(mpassword);
			txtPassword.setTextColor(mInputTextColor);
			txtPassword.setHintTextColor(mHintTextColor);

			// Listeners are reattached on every call, so replacing the static handlers takes
			// effect on the next showPortrait.
			btnReg.setOnClickListener(btnReg_Click);
			btnFastLogin.setOnClickListener(btnFastLogin_Click);
			btnLogin.setOnClickListener(btnLogin_Click);
			btnFacebookLogin.setOnClickListener(btnFacebookLogin_Click);
			btnForget.setOnClickListener(btnForget_Click);
			// Key events from the dialog go to dialogDisableBackPress.
			dlgLogin.setOnKeyListener(NTGService.dialogDisableBackPress);
		}

	}

	/**
	 * 顯示TAPJOY 牆
	 */
	public static void showTapjoyOfferwall(final Activity activity, String serverId, String roleId) {

		// Does nothing before Tapjoy connects, and only logs when no player is logged in.
		if (mTapjoyIsConnected) {
			mActivity = activity;
			mContext = activity.getApplicationContext();
			if (!mPlayerIsLogin) {
				DebugLog("Player not yet login.");
				return;
			}
			DebugLog("Show TAPJOY offerwall");
			// The Tapjoy user id joins game, account, server and role with underscores, for
			// example "g1_p1_s1_r1".
			TapjoyConnect.getTapjoyConnectInstance().setUserID(
					String.format("%s_%s_%s_%s", mgameId, maccount, serverId, roleId));
			TapjoyConnect.getTapjoyConnectInstance().showOffers(TapjoyConnect_OfferResult);
		}
	}

	/**
	 * True once init has stored a non-empty game id.
	 */
	public static boolean getIsInitialized() {
		return mgameId != null && !mgameId.isEmpty();
	}

	// 寫入設定檔
	static void writeSettings() {
		// Writes maccount and mpassword into msettings and overwrites the settings file as UTF-8
		// JSON. Before init, msettings is null, so the put throws, the exception is only printed
		// and nothing is written.
		File file;

		try {
			msettings.put("account", maccount);
			msettings.put("password", mpassword);

			// Uses mActivity's files directory, the same one init reads through mContext.
			file = new File(mActivity.getFilesDir(), "92game.settings");
			FileOutputStream x = new FileOutputStream(file);
			x.write(msettings.toString().getBytes("UTF-8"));
			x.flush();
			x.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the view id stored under the name. A name never passed to getNewId gives
	 * parseInt(null), which throws NumberFormatException.
	 */
	static int getId(Map ids, String name) {
		return Integer.parseInt(((String) ids.get(name)));
	}

	/**
	 * Hands out sequential ids starting at 10000 and records them as strings. A first build of the
	 * login dialog with no earlier ids takes 14 of them, 10000 to 10013; a rebuild takes fresh
	 * ones and overwrites the map entries.
	 */
	static int getNewId(Map ids, String name) {
		int newId = mDynamicId++;
		ids.put(name, String.valueOf(newId));
		return newId;
	}

	private static String getHexString(byte[] b) {

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Two lowercase hex digits per byte. %x treats a negative Byte as unsigned, so
			// (byte)-1 becomes "ff" and a 16-byte digest gives 32 characters.
			sb.append(String.format("%02x", b[i]));
		}
		return sb.toString();
	}

	/// 判斷目前執行的緒
	private static boolean postRequired() {
		// True on any thread other than the main one, including new threads that have no looper,
		// where myLooper returns null.
		return Looper.myLooper() != Looper.getMainLooper();
	}

	/// 於UI執行
	static void runAtUIThread(Runnable runnable) {
		// Always queues, even from the main thread, so the runnable runs after the current work
		// returns.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(runnable);
	}

	/// 於新執行緒執行
	static void runAtNewThread(Runnable runnable) {
		(new Thread(runnable)).start();
	}

	/// 傳回SDK版本
	public static String getVersion() {
		return mVersion;
	}

	///////////// GET/SET Properties ////////////////////////
	public static Boolean getDebugMode() {
		return mDebugMode;
	}

	public static void setDebugMode(Boolean value) {
		mDebugMode = value;
	}

	/** 指定伺服器網址，取代預設的正式/測試網址 */
	public static void setAPIURL(String value) {
		mAPIURL = value;
	}

	/**
	 * An override from setAPIURL wins; otherwise the debug flag picks the test or release base
	 * URL. Every request path is appended to this.
	 */
	protected static String getAPIURL() {
		if (mAPIURL != null)
			return mAPIURL;
		return getDebugMode() ? mAPIURL_Debug : mAPIURL_Release;
	}

	/**
	 * 建立 Smart Banner 廣告，只能於 UI 執行緒呼叫，否則傳回 null
	 */
	public static AdView getAdSmartBanner(Activity activity, String ad_unit_id) {
		// Returns null off the main thread, before mActivity is touched. The returned view is not
		// attached to any layout here.
		if (postRequired())
			return null;
		mActivity = activity;
		mContext = activity.getApplicationContext();
		AdView adView = new AdView(activity);
		adView.setAdUnitId(ad_unit_id);
		adView.setAdSize(AdSize.SMART_BANNER);
		// Loading starts at once with a default request.
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}

	/**
	 * The Google Play key is also sent as productid in PlayerLogin requests, feeds their checksums
	 * and is the key given to IabHelper; it stays empty until setGPKey.
	 */
	public static String getGPKey() {
		return mGPKey;
	}

	public static void setGPKey(String value) {
		mGPKey = value;
	}

	public static String getapiKey() {
		return mapiKey;
	}

	public static String getgameId() {
		return mgameId;
	}

	/**
	 * This notifier receives TapjoyInitResult from the initTapjoy callbacks and the point total
	 * from TapjoyConnect_getPoint, the latter on the main thread.
	 */
	public static void setNTGTapjoyNotifier(NTGTapjoyNotifier value) {
		mNTGTapjoyNotifier = value;
	}

	public static NTGTapjoyNotifier getNTGTapjoyNotifier() {
		return mNTGTapjoyNotifier;
	}

	/**
	 * Its LoginSuccess receives the account after account, fast and Facebook logins.
	 */
	public static void setNTGLoginNotifier(NTGLoginNotifier value) {
		mLoginNotifier = value;
	}

	public static NTGLoginNotifier getNTGLoginNotifier() {
		return mLoginNotifier;
	}

	public static void setNTGCreateRoleNotifier(NTGCreateRoleNotifier value) {
		mCreateRoleNotifier = value;
	}

	public static NTGCreateRoleNotifier getNTGCreateRoleNotifier() {
		return mCreateRoleNotifier;
	}

	public static void setNTGRoleLoginNotifier(NTGRoleLoginNotifier value) {
		mRoleLoginNotifier = value;
	}

	public static NTGRoleLoginNotifier getNTGRoleLoginNotifier() {
		return mRoleLoginNotifier;
	}

	/**
	 * PurchaseFinished is called on the worker thread that reported the purchase.
	 */
	public static void setNTGGooglePlayPurchaseNotifier(NTGGooglePlayPurchaseNotifier value) {
		mGooglePlayPurchaseNotifier = value;
	}

	public static NTGGooglePlayPurchaseNotifier getNTGGooglePlayPurchaseNotifier() {
		return mGooglePlayPurchaseNotifier;
	}

	public static void setNTGTapjoyMessageNotifier(NTGTapjoyMessageNotifier value) {

		mTapjoyMessageNotifier = value;
	}

	public static NTGTapjoyMessageNotifier getNTGTapjoyMessageNotifier() {
		return mTapjoyMessageNotifier;
	}

	public static String getaccount() {
		return maccount;
	}

	/**
	 * Hint and text colours are reapplied to the login fields on every showPortrait, so changes
	 * show on the next call.
	 */
	public static void setHintTextColor(int value) {
		mHintTextColor = value;
	}

	public static void setInputTextColor(int value) {
		mInputTextColor = value;
	}

	public static int getInputTextColor() {
		return mInputTextColor;
	}

	/**
	 * The font size is applied only when showPortrait builds the dialog, and init also assigns it.
	 */
	public static void setFontSize(int value) {
		mFontSize = value;
	}

	public static int getFontSize() {
		return mFontSize;
	}

	public static boolean getIabInitializeStatus() {
		return mIabInitialized;
	}

	/**
	 * Both factors are set by init and stay 1.0 before it.
	 */
	public static double getScaleX() {
		return mScaleX;
	}

	public static double getScaleY() {
		return mScaleY;
	}

	static String getFacebookSignature() {
		// Returns the Base64 SHA-1 digest of the first signing certificate, including the trailing
		// newline that Base64.DEFAULT adds. It returns an empty string when there is no signature
		// or any step fails.
		String signatureString = "";
		try {
			Signature[] signatures = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures.length != 0) {
				Signature signature = signatures[0];
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT wraps long output and ends with a newline, so callers comparing
				// the string may need to trim it.
				signatureString = Base64.encodeToString(md.digest(), Base64.DEFAULT);
			}

		} catch (Exception e) {
			e.printStackTrace();
			DebugLog("NTGService getFacebookSignature Error: " + e);
		}
		return signatureString;
	}
}
