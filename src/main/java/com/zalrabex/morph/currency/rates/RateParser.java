package com.zalrabex.morph.currency.rates;

import java.io.BufferedReader;
import java.io.IOException;

public class RateParser {

    /**
     * Reads the stream in 1024-char chunks and returns the first rate found between the start
     * marker and the next end tag, or null at end of stream. pair[0] is the base code and pair[1]
     * the target.
     */
    public static ExchangeRate parseRate(BufferedReader reader, String[] pair) throws IOException {
        String startTag = "reactid=\"35\">";
        String endTag = "</span";
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[1024];
        int charsRead = 0;

        do {
            charsRead = reader.read(buf, 0, buf.length);
            if (charsRead > 0)
                sb.append(buf, 0, charsRead);
            String page = sb.toString();
            int tagStart = page.lastIndexOf(startTag);
            if (tagStart > -1) {
                int tagEnd = page.indexOf(endTag, tagStart);
                if (tagEnd > -1) {
                    int numberStart = tagStart + startTag.length();
                    // The text after the marker must start with a digit, otherwise this chunk
                    // gives no rate.
                    if (Character.isDigit(page.charAt(numberStart))) {
                        String rateText = page.substring(numberStart, tagEnd);
                        try {
                            // Beside a point a comma separates thousands, "1,234.5" parses as
                            // 1234.5; alone it is a decimal comma, "1,2345" parses as 1.2345. A
                            // failed parse falls through to the next chunk.
                            rateText = rateText.indexOf('.') > -1 ? rateText.replace(",", "") : rateText.replace(",", ".");
                            String formattedNumber = extractNumber(rateText);
                            double rate = Double.parseDouble(formattedNumber);
                            return new ExchangeRate(pair[0], pair[1], rate);
                        } catch (Exception e) {
                        }
                    }
                }
            }

            // A marker still waiting for its end tag, or else a marker's length of the tail, stays
            // for the next read, so a marker or rate cut by the chunk boundary is still found.
            if (sb.length() > 0)
                sb.delete(0, tagStart > -1 && page.indexOf(endTag, tagStart) < 0
                        ? tagStart : Math.max(0, sb.length() - startTag.length()));
        } while (charsRead > 0);

        return null;
    }

    /**
     * Keeps the first run of digits and dots, skipping anything before it: " 1.2345 USD" gives
     * "1.2345". Returns "" when there is no digit or dot.
     */
    private static String extractNumber(String numberText) {
        StringBuilder numberBuilder = new StringBuilder();
        int i = 0;
        while (i < numberText.length()) {
            char ch = numberText.charAt(i);
            if ((Character.isDigit(ch)) || (ch == '.'))
                numberBuilder.append(ch);
            else if (numberBuilder.length() > 0)
                break;
            i++;
        }
        return numberBuilder.toString();
    }
}
