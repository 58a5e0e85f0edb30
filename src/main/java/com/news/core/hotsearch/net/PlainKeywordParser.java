/*
 * Parses a reply that is a bare JSON array. Any body that parses as an array counts as success,
 * even an empty one, and a body that is not an array makes new JSONArray throw JSONException.
 * readKeywords is shared with WrappedKeywordParser.
 */
package com.news.core.hotsearch.net;

import com.news.core.http.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜狗热词解析: the reply is the bare list [{"word","url"}].
 */
public final class PlainKeywordParser extends ResponseParser<KeywordResult> {

	@Override
	public final String getLabel() {
		return "<搜狗热词>";
	}

	@Override
	public final KeywordResult parseBody(String body) throws JSONException {
		KeywordResult ret = new KeywordResult(body);
		readKeywords(new JSONArray(body), ret);
		ret.success = true;
		return ret;
	}

	/**
	 * Adds each {"word","url"} entry in order; a missing list adds nothing.
	 */
	static void readKeywords(JSONArray list, KeywordResult ret) {
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.length(); i++) {
			// Entries that are not objects are skipped. A missing word or url becomes "" through
			// optString.
			JSONObject item = list.optJSONObject(i);
			if (item != null) {
				KeywordResult.Keyword keyword = new KeywordResult.Keyword();
				keyword.word = item.optString("word");
				keyword.url = item.optString("url");
				ret.keywords.add(keyword);
			}
		}
	}
}
