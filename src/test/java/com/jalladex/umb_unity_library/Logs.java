package com.jalladex.umb_unity_library;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

final class Logs {
    // What was logged under the tag in this test
    static List<String> of(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
