/*
 * Pins getSign's output for known inputs; the LinkedHashMap puts ts before appid, so the expected
 * value shows that sorting, not insertion order, decides.
 */
package com.lanrenia.hgame.util;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class UtilTest {

    @Test
    public void signIsTheMd5OfTheSortedParametersAndTheKey() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("ts", "1");
        params.put("appid", "a");
        assertEquals("1cda74eec0ab96490ab7e780a818ca03", Util.getSign(params, "key"));
    }
}
