/*
 * Pins QuoteUtils.quote on bare, quoted, null and empty text, and OptionalValue's empty-value
 * behaviour through map, ifPresent, get and orElse.
 */
package app.wifi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiHelpersTest {

    @Test
    public void quoteWrapsOnlyWhatIsNotQuotedYet() {
        assertEquals("\"home\"", QuoteUtils.quote("home"));
        // Already quoted text comes back as is, not double-quoted.
        assertEquals("\"home\"", QuoteUtils.quote("\"home\""));
        // null and empty both give an empty string rather than a pair of quotes.
        assertEquals("", QuoteUtils.quote(null));
        assertEquals("", QuoteUtils.quote(""));
    }

    @Test
    public void optionalValueSkipsItsCallbacksWhenAbsent() {
        List<String> seen = new ArrayList<>();
        OptionalValue.of("ssid").map(String::length).ifPresent(length -> seen.add("length " + length));
        // Neither the mapper nor the consumer runs when the value is absent, so only the first
        // entry is added.
        OptionalValue.<String>of(null).map(String::length).ifPresent(length -> seen.add("absent " + length));
        assertEquals(1, seen.size());
        assertEquals("length 4", seen.get(0));

        // a mapper that answers null gives an empty value too
        assertNull(OptionalValue.of("ssid").map(s -> null).get());
        assertEquals("fallback", OptionalValue.<String>of(null).orElse("fallback"));
        assertEquals("ssid", OptionalValue.of("ssid").orElse("fallback"));
    }
}
