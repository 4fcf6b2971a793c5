/*
 * Counts app launches in the "playcount" preference and, on the launches listed in reviewInterval,
 * shows a dialog asking for a store rating. Its Ok button opens mMarketAdr. MainActivity calls
 * start once from onCreate.
 */
package com.allanix.AyaCalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class CStarReview {

	/**
	 * The launch counts that bring up the dialog; the last entry also caps the stored count.
	 */
	int [] reviewInterval = {16,26,36};
	private String mMarketAdr;
	
	CStarReview(String marketUrlStr) {
		mMarketAdr = marketUrlStr;
	}

	public void start( final Activity activity ){
		
		Locale l = Locale.getDefault();
		String lang = l.getLanguage();

		int cnt = CUserAppData.readInt("playcount", 0);
		cnt++;
		// Once 36 is stored it is never written again, so every later launch computes 37 and
		// matches no interval.
		if (cnt <= reviewInterval[2])
			CUserAppData.writeInt("playcount", cnt);

		for( int i=0; i<reviewInterval.length; i++ ){
			if( cnt == reviewInterval[i] ){
				// ダイアログ表示
				String crlf = System.getProperty("line.separator");
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
				alertDialogBuilder.setTitle(activity.getString(R.string.app_name));
				if( lang.equals("ja") )
					alertDialogBuilder.setMessage("利用して頂きありがとうございます。" + crlf + "気に入って頂けたなら評価をお願いします。" + crlf + " " + crlf + " ");
				else
					alertDialogBuilder.setMessage("Thank you for always available" + crlf + "Please Star Ratings" + crlf + " " + crlf + " ");
				// Ok stores 40, which is past every interval, so the dialog never comes back once
				// the user agrees to rate.
				alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// マーケットアプリ起動
						CUserAppData.writeInt("playcount", 40);
						Uri uri = Uri.parse(mMarketAdr);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						activity.startActivity(intent);
					}
				});
				alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialogBuilder.create().show();
			}
		}
		
	}
}
