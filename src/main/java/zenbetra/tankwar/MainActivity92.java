/*
 * Hosts the Unity player and links it to a login and billing SDK through plain public methods the
 * game calls from C#. onCreate sets up the SDK and Facebook, and Start_92GameSDK registers the
 * login callback and shows the portrait. Only a successful login stores the player ID and starts
 * Google Play billing. Each finished purchase is pushed as four strings onto _purchaseQueue, which
 * the game drains with d_size and d_pop. The checksum methods MD5-hash the game ID, API key,
 * current player ID and caller values.
 */
package zenbetra.tankwar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obnoto.sdklibs.NTGGooglePlayPurchaseNotifier;
import com.obnoto.sdklibs.NTGLoginNotifier;
import com.obnoto.sdklibs.NTGService;
import com.unity3d.player.UnityPlayerActivity;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class MainActivity92 extends UnityPlayerActivity {

	/**
	 * Empty until LoginSuccess and reset to empty by LoginCancel; GetAccount and all three
	 * checksums read it.
	 */
	String _playerID;
	String _gameID;
	String _apiKey;
	String _fbID;

	String _google_key;
	// pending purchase events read by the game through d_size / d_pop
	List<String> _purchaseQueue;
	
	Context mContext=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext=this;
		_playerID = "";
		_gameID = "YOUR_92GAME_GAME_ID";
		_apiKey = "YOUR_92GAME_API_KEY";
		_fbID = "YOUR_FACEBOOK_APP_ID";
		_google_key="YOUR_GOOGLE_PLAY_LICENSE_KEY";
		_purchaseQueue = new ArrayList<String>();
		
		//initiate 92 helper
		Log.d("92game", "NTGService.init");
		// Runs in onCreate, so the SDK is set up before the game can call any method on this
		// activity.
		NTGService.init(this, _gameID, _apiKey);
		
		//initiate facebook
		NTGService.initFacebook(this);
		
		NTGService.verbose=true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		
		Log.d("92game", "onActivityResult");
		// The super call keeps Unity's own result handling, and the SDK then receives the same
		// result.
		super.onActivityResult(requestCode, resultCode, data);
		//forward the result to the SDK
		NTGService.onActivityResult(requestCode, resultCode, data);
	}
	
	//-------------------------------- start 92 Game SDK --------------------------------//
	public void Start_92GameSDK(){
		Log.d("92game", "Start_92GameSDK");
		//set callback interface
		Log.d("92game", "NTGService.setNTGLoginNotifier");
		// Billing is set up only inside LoginSuccess, so a cancelled login leaves it
		// uninitialised.
		NTGService.setNTGLoginNotifier(new NTGLoginNotifier() {
			
			@Override
			public void LoginSuccess(String playerID) {
				Log.d("92game", "LoginSuccess");
				
				_playerID=playerID;
				
				//init Google Play Function
				_init_google_play();
			}
			
			@Override
			public void LoginCancel() {
				Log.d("92game", "LoginCancel");
				_playerID="";
			}
		});
		
		//show the SDK portrait on a background thread
		Log.d("92game", "new Thread");
	    // The portrait call runs on a new thread, so Start_92GameSDK returns without waiting for
	    // it.
	    new Thread(new Runnable(){public void run(){Log.d("92game", "showPortrait");NTGService.showPortrait(MainActivity92.this);}}).start();
	}
	
	void _init_google_play(){
		Log.d("92game", "_init_google_play");
		
		//set google purchase key
		NTGService.setGPKey(_google_key);
		
		// init google play purchase handler
		NTGService.initPurchase();
	
		
		// set google purchase notifier
		Log.d("92game", "setNTGGooglePlayPurchaseNotifier");
		NTGService.setNTGGooglePlayPurchaseNotifier(new NTGGooglePlayPurchaseNotifier(){
			
			@Override
			public void PurchaseFinished(String itemCode, String transcode, String scode) {
				
				Log.d("92game", "PurchaseFinished");
				
				Log.d("productId", itemCode);
				Log.d("transcode", transcode);
				Log.d("scode", scode);
				
				// Each purchase adds four entries in this fixed order: the marker
				// "PurchaseFinished", the item code, transcode and scode. The reader must pop all
				// four in that order, so a queue of eight holds two purchases.
				_purchaseQueue.add("PurchaseFinished");
				_purchaseQueue.add(itemCode);
				_purchaseQueue.add(transcode);
				_purchaseQueue.add(scode);
			}
			
			@Override
			public void GPInitSuccessed() {
				
				Log.d("92game", "GPInitSuccessed");

				// search purchased item.
				NTGService.QueryGPPurchase();
			}
		});
		
	}


	//-------------------------------- for c#    --------------------------------//
	public int d_size()
	{
		return _purchaseQueue.size();
	}
	
	/**
	 * Returns the head of the queue and removes it only when erase is non-zero, so d_pop(0) only
	 * peeks. An empty queue yields the four-letter string "null", not a Java null.
	 */
	public String d_pop(int erase)
	{
		String ret;
		
		if (_purchaseQueue.size() == 0)
		{
			ret="null";
		}
		else
		{
			ret=_purchaseQueue.get(0);
			if (erase!=0){_purchaseQueue.remove(0);}
		}
		
		return ret;
	}
	
	//-------------------------------- for unity --------------------------------//
	// starts a google play purchase; the result arrives through the purchase notifier
	public void google_buy(String serverid,String roleid,String itemCode)
	{
		Log.d("92game", "google_buy");
		Log.d("serverid", serverid);
		Log.d("roleid", roleid);
		Log.d("itemCode", itemCode);

		NTGService.StartPurchase(this, serverid, roleid, itemCode);
	}

	//-------------------------------- for unity --------------------------------//
	public String GetFacebookID()
	{
		return _fbID;
	}
	public String GetAccount(){
		// With an empty player ID, "" is returned without asking the SDK.
		if (_playerID=="")
			return "";
		else
			return NTGService.getaccount();
	}
	public String GetGameID() {
		return _gameID;
	}
	public String GetCheckSum3(String serverid,String roleid)
	{
		String ret="";

		// The fields are joined with fixed separator letters. For example, game g, player p,
		// server 1, role 2 and key k give "qgapz1w2skx" before hashing.
		ret=String.format("q%sa%sz%sw%ss%sx",_gameID,_playerID,serverid,roleid,_apiKey);
		ret=MD5(ret);
		
		return ret;
	}

	public String GetCheckSum2(String mcode,String scode,String serverid,String roleid)
	{
		String ret="";

		// The doubled backslash in the format emits one backslash, so scode s and mcode m start
		// the string as "-s\m|".
		ret=String.format("-%s\\%s|%s/%s+%s=%s*%s#",scode,mcode,_gameID,_playerID,serverid,roleid,_apiKey);
		ret=MD5(ret);
		
		return ret;
	}

	public String GetCheckSum(String serverid,String roleid)
	{
		String ret="";
		
		// The player ID comes before the game ID here, the reverse of GetCheckSum3, so the
		// checksums are not interchangeable.
		ret=String.format("!%s@%s#%s$%s-%s^",_playerID,_gameID,serverid,roleid,_apiKey);
		ret=MD5(ret);
		
		return ret;
	}
	
	/**
	 * Returns the lowercase hex MD5 of text, 32 characters long, or "" if no MD5 digest is
	 * available.
	 */
	public static String MD5(String text) 
    {
		MessageDigest msgDigest = null;

		try {
			msgDigest = MessageDigest.getInstance("MD5");
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	return "";
	    }
	    
	    char[] charText =  text.toCharArray();
	    
	    byte[] byteText = new byte[charText.length];
	    
	    for(int i = 0 ; i < charText.length ; i++)
	    {
	    	// Each char is narrowed to its low eight bits, which matches ISO-8859-1 encoding for
	    	// characters below 256.
	    	byteText[i] = (byte)charText[i];
	    }
	      
	    byte[] md5Byte = msgDigest.digest( byteText );
	   
	    StringBuffer md5StrBuff = new StringBuffer();
	        
	    for (int i = 0; i < md5Byte.length; i++) {
	    	int ret = md5Byte[i];
	    	
	    	// Masking maps the signed byte to 0..255, so -1 becomes 255 and prints as "ff".
	    	ret = ret & 0xFF;
	
	    	// toHexString drops leading zeros, so a byte such as 5 is padded to "05" to keep two
	    	// digits per byte.
	    	if (ret < 0x10) {
	    		md5StrBuff.append("0");
	    	} 
	    	
	    	md5StrBuff.append(Integer.toHexString(ret));
	    }

	    return md5StrBuff.toString();
    }

}
