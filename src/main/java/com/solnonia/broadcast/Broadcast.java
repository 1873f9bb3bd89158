/*
 * Keeps one static list of timed announcements that every caller shares. addMessage decodes
 * count-prefixed records from a byte stream and appends them, removeMessage deletes entries by id,
 * and handlerAnnounc restamps each entry whose interval has run out.
 */
package com.solnonia.broadcast;

import com.cyvolia.io.ByteInputStream;

import java.util.ArrayList;
import java.util.List;

public class Broadcast {
    /**
     * Static, so all instances and calls read and change the same list.
     */
    static List<Broadcast> announcements = new ArrayList<Broadcast>();
    int p = 0;
    int id;
    String text;
    int seconds;
    /**
     * Zero means the entry has never been stamped.
     */
    long useSeconds = 0;

    /**
     * Stream layout: a short count, then for each entry a short id, a UTF text and a short
     * interval.
     */
    public static void addMessage(ByteInputStream bis) {
        int c = bis.readShort();
        for (int i = 0; i < c; i++) {
            Broadcast announc = new Broadcast();
            announc.id = bis.readShort();
            announc.text = bis.readUTF();
            announc.seconds = bis.readShort();
            announcements.add(announc);
        }
    }

    public void removeMessage(ByteInputStream bis) {
        int c = bis.readShort();
        for (int i = 0; i < c; i++) {
            int iid = bis.readShort();
            for (int j = 0; j < announcements.size(); j++) {
                Broadcast announc = announcements.get(j);

                if (announc.id == iid) {
                    // The break stops at the first match, so only one entry is removed per id
                    // read.
                    announcements.remove(j);
                    break;
                }
            }
        }
    }

    public static void handlerAnnounc(long nowtime) {
        for (int j = 0; j < announcements.size(); j++) {
            Broadcast announc = announcements.get(j);

            // nowtime is compared directly with seconds, so the caller must use the same unit. For
            // example, with seconds 30 and useSeconds 100, nowtime 131 restamps the entry but 130
            // does not.
            if (announc.useSeconds == 0 || nowtime - announc.useSeconds > announc.seconds) {
                announc.useSeconds = nowtime;
            }
        }
    }

}
