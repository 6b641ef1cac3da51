// Stand-in for the Adjust SDK's tracker. It records each event in the public list `events` and
// prints one line for it, e.g. "Adjust event om3fe7" or "Adjust event f6o7c3 revenue 9.99 USD".
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {

    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void trackEvent(AdjustEvent event) {
        String line = "Adjust event " + event.eventToken;
        if (event.revenue != null) {
            line += " revenue " + event.revenue + " " + event.currency;
        }
        events.add(line);
        System.out.println(line);
    }
}
