package com.zalrabex.morph.currency.rates;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.currency.WordLists;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Background thread that fetches one exchange rate and reports to MainActivity through delayed
 * messages. The activity is held weakly so this thread does not keep a closed activity in memory.
 */
public abstract class RateUpdateTask extends Thread {
  private final WeakReference<MainActivity> activityRef;
  
  public RateUpdateTask(MainActivity activity) {
    activityRef = new WeakReference<>(activity);
  }
  
  /**
   * Builds a URL only for exactly two codes and returns null otherwise. The codes are also copied
   * into quoteCodes, which needs at least two slots and goes on to the parser. Example: USD and EUR
   * give .../quote/USDEUR=X.
   */
  private static String buildUrl(int provider, String[] currCodes, String[] quoteCodes) {
    String url = null;
    if (currCodes != null && currCodes.length == 2) {
      quoteCodes[0] = currCodes[0];
      quoteCodes[1] = currCodes[1];
      
      // Every provider uses the same quote page; the morph.quote.url setting points it elsewhere
      url = System.getProperty("morph.quote.url", "https://finance.yahoo.com/quote/:crc=X");
      url = url.replace(":crc", currCodes[0] + currCodes[1]);
    }
    return url;
  }
  
  private static List<ExchangeRate> fetchRates(String[] currCodes) {
    return fetchQuotes(currCodes);
  }
  
  private static void closeQuietly(Closeable reader) {
    if (reader != null) {
      try {
        reader.close();
      } catch (IOException ignored) {
      }
    }
  }

  private static boolean isNetworkAvailable(Context ctx) {// False if null
    ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = mgr.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }


  
  private static ExchangeRate fetchQuote(int provider, String[] currCodes, String[] quoteCodes) {
    InputStream in = null;
    OutputStream out = null;
    BufferedReader r = null;
    HttpURLConnection urlConnection = null;

    try {
      URL httpUrl;
      String urlString = buildUrl(provider, currCodes, quoteCodes);
      if (urlString == null)
        return null;

      httpUrl = new URL(urlString);
      urlConnection = (HttpURLConnection)httpUrl.openConnection();
      // Request the page as a desktop browser
      urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84");
      urlConnection.setUseCaches(false);

      urlConnection.setConnectTimeout(15000);
      urlConnection.connect();
      
      // A non-OK status aborts only when the response came from a host other than the requested
      // one; on the same host the body is still parsed.
      if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        if (!httpUrl.getHost().equals(urlConnection.getURL().getHost()))
          return null;
      }

      r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
      return RateParser.parseRate(r, quoteCodes);

    } catch (Exception e) {
      e.printStackTrace();

    } finally {
      if (urlConnection != null)
        urlConnection.disconnect();

      closeQuietly(out);
      closeQuietly(r);
      closeQuietly(in);
    }
    return null;
  }

  /**
   * Never returns null. Anything other than exactly two codes gives an empty list, and a failed
   * fetch leaves the list empty.
   */
  private static List<ExchangeRate> fetchQuotes(String[] currCodes) {
    List<ExchangeRate> rates = new ArrayList<>();
    String[] quoteCodes = new String[2];
    if (currCodes == null || currCodes.length != 2)
      return rates;

    ExchangeRate rate = fetchQuote(0, currCodes, quoteCodes);// Block the thread as the calling method is already in a new Thread
    if (rate != null) {
      rates.add(rate);
    }

    return rates;
  }
  
  /**
   * Sent from run when no connected network is found.
   */
  protected void notifyFailure() {
		notifyActivity(1000, null, 0);
	}
	
  /**
   * Returns false and drops the message when the activity is gone or run has already cleared the
   * reference.
   */
  protected boolean notifyActivity(int what, Object obj, long delay) {
    MainActivity activity = getActivity();
    if (activity != null) {
      activity.sendDelayed(what, obj, delay);
      return true;
    }
    return false;
  }

  protected abstract boolean shouldUpdate(WordLists db);
  
  protected abstract void performUpdate(WordLists db);
		
	protected boolean updateRates(WordLists db, String[] currCodes,
      HashMap<String, Long> forcedCurrTimeStamps) {
    // An empty result reports no data and returns false, so nothing is saved.
    List<ExchangeRate> rates = fetchRates(currCodes);
    if (rates != null && rates.size() > 0) {
      return RateDao.saveRates(db, rates, forcedCurrTimeStamps);
    }
    notifyNoData();
    return false;
  }

  protected void notifyNoData() {
		notifyActivity(1001, null, 0);
	}
  
  protected MainActivity getActivity() {
    return activityRef.get();
  }
  
  /**
   * Returns null once the activity is gone. Slot 0 holds the code from UnitDao.getChoiceUnit(db,
   * 2), or USD when that has none, and the manual codes follow. updateRates fetches only for
   * exactly two codes, that is, one manual code.
   */
  protected String[] buildCurrencyCodes(WordLists db) {
    if (getActivity() == null) {
      return null;
    }
    Unit defCurr = UnitDao.getChoiceUnit(db, 2);
    String[] manualCurr = WordLists.getCurrencyCodes();
    String[] currCodes = new String[manualCurr.length + 1];
    if (defCurr != null && !TextUtils.isEmpty(defCurr.getCode())) {
      currCodes[0] = defCurr.getCode();
    } else {
      currCodes[0] = "USD";
    }
    for (int i = 0, len = manualCurr.length; i < len; i++) {
      currCodes[i + 1] = manualCurr[i];
    }
    return currCodes;
  }

  /**
   * Makes at most one update attempt. The finally block releases the database only if it was
   * obtained, and it always clears the activity reference so later notifyActivity calls do
   * nothing.
   */
  @Override
  public void run() {
    MainActivity activity = activityRef.get();
    if (activity == null) {
      return;
    }

  	WordLists db = null;
  	try {
      db = activity.acquireDatabase();
      if (shouldUpdate(db)) {
        if (isNetworkAvailable(activity))
          performUpdate(db);
        else
          notifyFailure();
      }
    } finally {
      try {
        if (db != null)
          activity.releaseDatabase();
      } finally {
        activityRef.clear();
      }
    }
  }
}
