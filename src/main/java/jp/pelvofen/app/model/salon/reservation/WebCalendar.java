/*
 * Builds two things for a WebView: the URL of a server-hosted reservation calendar page, and the
 * javascript: string that renders it. entryUrl joins the base URL from ServerUrl with a fixed
 * path. script fills a JavaScript template whose wp.render call gets the caller's options merged
 * with duration, selection and pattern settings. selectedParams turns the selected timestamps into
 * a JSON string array for that template.
 */
package jp.pelvofen.app.model.salon.reservation;

import android.text.TextUtils;

import jp.pelvofen.app.util.ServerUrl;

import org.json.JSONArray;

/**
 * 予約カレンダーWebのコントローラ
 */
public class WebCalendar {

    /**
     * 利用可能予約スケジュールWebURL
     * @return WebView初期化またはloadUrlメソッドに渡すURL
     */
    public static String entryUrl() {
        return ServerUrl.INSTANCE.getUrl()
                + "app2/widgets/reservation_calendar";
    }

    /**
     * Renders timestamps as a JSON array of quoted strings: {5, 7} gives ["5", "7"], and a null or
     * empty array gives [].
     */
    private static String selectedParams(long[] selected) {
        if (selected == null) return "[]";
        int max = selected.length - 1;
        int idx = 0;
        if (max == -1) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder("[");
        // The loop has no exit condition of its own. It returns from inside once the last index is
        // written, so the separator lands only between elements.
        for (;; idx++) {
            builder.append(String.format("\"%s\"", selected[idx]));
            if (idx == max) {
                return builder.append(']').toString();
            }
            builder.append(", ");
        }
    }

    /**
     * 利用可能予約スケジュールWebに通知するイベント
     * @param visitablePatterns 受付可能時間パターン。null可。
     */
    public static String script(
            String options,
            int durationMin, boolean multiple,
            Integer practitionerId,
            long[] selected,
            JSONArray visitablePatterns, JSONArray assignablePractitionerIds) {

        // With null options no script is built and null is returned.
        if (options == null) return null;
        // Each optional value becomes the JavaScript literal null when absent; otherwise
        // JSONArray.toString supplies an array literal.
        String justifiedParams = (practitionerId == null) ? "null" : practitionerId.toString();
        String justifiedPattern = (visitablePatterns == null) ? "null" : visitablePatterns.toString();
        String justifiedIds = (assignablePractitionerIds == null) ? "null" : assignablePractitionerIds.toString();

        String javascriptString =
                "javascript:"
                        + "wp.render(Object.assign(%s, {"
                        + "twoWeeks: false,"
                        + "datetimeFormat: \"timestamp\","
                        + "multiple: %s,"
                        + "duration: %d,"
                        + "practitioner_id: %s,"
                        + "visitablePatterns: %s,"
                        + "assignablePractitionerIds: %s,"
                        + "selected: %s,"
                        + "onChange: function(result) { Pelvofen.selected(result); }"
                        + "}))";
        // options is inserted as a raw JS expression and merged with the fixed settings. Changes
        // from the calendar come back through Pelvofen.selected(result).
        return String.format(
                javascriptString,
                TextUtils.isEmpty(options) ? "" : options,
                multiple ? "true" : "false",
                durationMin, justifiedParams, justifiedPattern, justifiedIds,
                selectedParams(selected)
        );
    }

}
