/*
 * Builds the entry URL and the javascript: string that renders the reservation calendar in a web
 * page. script merges the caller's header object with fixed options, the given settings and the
 * quoted selection list that selectedParams builds.
 */
package jp.pelvofen.model.core.salon.reservation;

import android.text.TextUtils;

import jp.pelvofen.kotlin.util.ServerUrl;

import org.json.JSONArray;

/**
 * 予約カレンダーの生成に必要なパラメータやHTMLをレンダリングするためのJavaScriptを扱う。
 */
public class WebCalendar {

	/**
	 * Appends the widget path to the configured server base URL.
	 */
	public static String entryUrl() { return ServerUrl.INSTANCE.getUrl() + "app2/widgets/reservation_calendar"; }

	/**
	 * Renders timestamps as a JSON array of quoted strings, so {5, 7} becomes ["5", "7"]. Null or
	 * empty input gives [].
	 */
	private static String selectedParams(long[] selected) {
		if (selected == null) return "[]";

		final int length = selected.length - 1;
		if (length == -1) return "[]";

		StringBuilder json = new StringBuilder();
		json.append('[');
		for (int i = 0; ; i++) {
			json.append(String.format("\"%s\"", selected[i]));
			// length holds the last index, so the loop closes the array right after the final
			// element instead of testing a bound.
			if (i == length) return json.append(']').toString();
			json.append(", ");
		}
	}

	public static String script(String scriptHeader, int duration, boolean isMulti,
								Integer practitioner_id, String display, long[] selected,
								JSONArray patterns, JSONArray assignableIds) {
		// With no header there is no script at all, and callers get null.
		if (scriptHeader == null) return null;

		// Null practitioner, patterns or ids become JavaScript null. Selection changes in the page
		// come back through Pelvofen.selected(result).
		return String.format(
				"javascript:wp.render(" +
						"Object.assign(%s, {" +
						"twoWeeks: false," +
						"preferredView: \"%s\"," +
						"datetimeFormat: \"timestamp\"," +
						"multiple: %s," +
						"duration: %d," +
						"practitioner_id: %s," +
						"visitablePatterns: %s," +
						"assignablePractitionerIds: %s," +
						"selected: %s," +
						"onChange: function(result) { Pelvofen.selected(result); }" +
						"}))",
				TextUtils.isEmpty(scriptHeader) ? "" : scriptHeader,
				display,
				isMulti ? "true" : "false",
				duration,
				practitioner_id == null ? "null" : practitioner_id.toString(),
				patterns == null ? "null" : patterns.toString(),
				assignableIds == null ? "null" : assignableIds.toString(),
				selectedParams(selected)
		);
	}
}
