/*
 * Reads the envelope and keeps msg as message for failure reports. On success it passes
 * result.list to PlainKeywordParser.readKeywords, so a successful reply with no result or no list
 * gives an empty keyword list.
 */
package com.news.core.hotsearch.net;

import com.news.core.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 牛牛热词解析: the reply wraps the list as {"code","msg","result":{"list":[{"word","url"}]}};
 * only code "2000" counts as success.
 */
public final class WrappedKeywordParser extends ResponseParser<KeywordResult> {

	@Override
	public final String getLabel() {
		return "<牛牛热词>";
	}

	@Override
	public final KeywordResult parseBody(String body) throws JSONException {
		KeywordResult ret = new KeywordResult(body);
		JSONObject container = new JSONObject(body);
		ret.message = container.optString("msg");
		// optString turns a numeric code into text, so both "2000" and 2000 count as success.
		ret.success = "2000".equals(container.optString("code"));
		if (ret.success) {
			JSONObject result = container.optJSONObject("result");
			if (result != null) {
				PlainKeywordParser.readKeywords(result.optJSONArray("list"), ret);
			}
		}
		return ret;
	}
}
