/*
 * Loads per-map text from mapinfo.txt into a static int-keyed map and serves lookups with a
 * fallback string. load tries the copy under other/ through the SD loader first and falls back to
 * the assets copy. Each non-blank line has the form id=value; the value is split on the literal
 * /n, and each piece is formatted by FontXML and followed by a line break. getMapInfo only reads
 * what load stored, so until load has run every lookup returns the fallback.
 */
package com.cyvolia;

import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.ResourceLoader;
import com.cyvolia.util.FontXML;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MapInfo {
    /**
     * Keyed by map id; each value is the formatted text that load built for that id.
     */
    private static ReadPreferenceIntMap<String> mapInfos = new ReadPreferenceIntMap<>();

    public static void load() {
        InputStream inS = ResourceLoader.getInputStream("other" + File.separator + "mapinfo.txt", ResourceLoader.LOADER_SD);
        if (inS == null) {
            inS = ResourceLoader.getInputStream("mapinfo.txt", ResourceLoader.LOADER_ASSETS);
            if (inS == null) {
                Debug.print("无法找到对应的 mapinfo");
                return;
            }
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(inS, "utf-8"));
            while (true) {
                String str = br.readLine();
                if (str == null) {
                    break;
                }
                String trimmed = str.trim();
                if (trimmed.length() >= 1) {
                    // With no '=', index is -1, so the id substring throws and leaves id null, and
                    // the line is skipped below; the value substring then starts at 0 and does not
                    // throw.
                    int index = trimmed.indexOf("=");
                    StringBuilder sb = null;
                    String id = null;
                    try {
                        id = trimmed.substring(0, index).trim();
                    } catch (Exception e) {
                    }
                    try {
                        String value = trimmed.substring(index + 1, trimmed.length()).trim();
                        StringBuilder builder = new StringBuilder(value.length() * 2);
                        try {
                            if (value.length() > 0) {
                                // "/n" in the file marks a line break
                                String[] values = value.split("/n");
                                for (int i = 0; i < values.length; i++) {
                                    FontXML.FontXML(builder, values[i], -1);
                                    FontXML.newLine(builder);
                                }
                            }
                            sb = builder;
                        } catch (Exception e) {
                            sb = builder;
                        }
                    } catch (Exception e) {
                    }
                    // A line such as "=abc" gives an empty id and is skipped; a non-numeric id
                    // makes Integer.valueOf throw into the outer catch, which closes the reader
                    // and ends loading, so later lines are lost while earlier entries stay.
                    if (id != null && id.length() > 0 && sb.length() > 0) {
                        mapInfos.put(Integer.valueOf(id), sb.toString());
                    }
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e1) {
                }
            }
        } catch (Throwable th) {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e1) {
                }
            }
            // Errors that are not Exceptions are rethrown only after the reader has been closed.
            throw th;
        }
    }

    /**
     * Returns the fixed fallback string when the id has no entry, so callers never get null.
     */
    public static String getMapInfo(int mapid) {
        String str = mapInfos.get(mapid);
        if (str == null) {
            return "地图信息";
        }
        return str;
    }
}
