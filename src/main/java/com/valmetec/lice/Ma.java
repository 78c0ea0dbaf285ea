/*
 * Guards start-up: initDragbit keeps a weak reference to the application context, checks the
 * package name, then compares today's date with a fixed date, and either check can end in a
 * RuntimeException. The package check encrypts the package name with DES, using itself as the key,
 * and compares the Base64 result with a stored token. verifyPackageName reads contextRef, so
 * initDragbit must set it first.
 */
package com.valmetec.lice;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Ma {
    /**
     * Holds the application context rather than the Activity, so this static field does not keep
     * the Activity alive.
     */
    private static WeakReference<Context> contextRef;
    private static final int YEAR = 2018, MONTH = 4, DAY = 10;
    private static final String EXPECTED_TOKEN = "XmzqMO6O2SdSmvJbHQx1vLgAwADJ2nbk";

    public static void initDragbit(Activity context) {
        contextRef = new WeakReference<>(context.getApplicationContext());
        verifyPackageName();
        if (!isExpired()) throw new RuntimeException();
    }


    // true if the current system date is after the fixed date
    private static boolean isExpired() {
        boolean result = false;
        try {
            String year = String.valueOf(YEAR);
            String month = String.valueOf(MONTH);
            String day = String.valueOf(DAY);

            Date todaysDate = new Date();
            // Built in day-month-year order to match the "dd-MM-yyyy" pattern below; the parsed
            // date is midnight in the local time zone.
            String dayOfAllah = day + "-" + month + "-" + year;
            SimpleDateFormat sdfNormal = new SimpleDateFormat("dd-MM-yyyy");
            Date yawmLbourhane = sdfNormal.parse(dayOfAllah);

            result = todaysDate.after(yawmLbourhane);
        } catch (Exception e) {
        }
        // If parsing throws, result stays false.
        return result;
    }

    // encrypt the package name with itself as key and compare with the expected token
    private static void verifyPackageName() {
        String encodedItem = null;
        try {
            encodedItem = encrypt(contextRef.get().getPackageName(), contextRef.get().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption threw, encodedItem is still null here, so this line throws a
        // NullPointerException instead.
        if (!encodedItem.equals(EXPECTED_TOKEN)) throw new RuntimeException();
    }


    // DES-encrypt the given string and return it Base64 encoded
    private static String encrypt(String phrase, String secretKey) throws Exception {
        String outputString = "";
        byte[] keyBytes = secretKey.getBytes("UTF8");
        // DESKeySpec uses only the first 8 key bytes and throws if there are fewer than 8.
        DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        byte[] phraseBytes = phrase.getBytes("UTF8");
        // Plain "DES" leaves the mode and padding to the provider's default.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encryptedBytes = cipher.doFinal(phraseBytes);
        byte[] base64Bytes = Base64.encode(encryptedBytes, Base64.NO_WRAP);
        outputString = new String(base64Bytes, "UTF-8");

        return outputString;
    }
}
