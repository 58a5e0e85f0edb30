/*
 * Parses withdrawal options into a MessageList. On code "2000" result.presentation becomes title,
 * and each list entry becomes a MessageItem appended in order. items is created before result is
 * checked, so success always comes with a non-null list.
 */
package com.news.core.json;

import java.util.ArrayList;

import com.news.core.model.MessageList;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WithdrawOptionsParser extends ResponseParser {

	@Override
	public final ServerResponse parse(final String jsonData)
			throws JSONException {
		final MessageList dlvInfo = new MessageList(jsonData);
		final JSONObject jObj = new JSONObject(jsonData);
		final String code = jObj.optString("code");
		final String msg = jObj.optString("msg");
		dlvInfo.code = code;
		dlvInfo.message = msg;
		if ("2000".equals(code)) {
			dlvInfo.success = true;
			dlvInfo.items = new ArrayList<>();
			final JSONObject result = jObj.optJSONObject("result");
			if (result != null) {
				dlvInfo.title = result.optString("presentation", "");
				final JSONArray jArr = result.optJSONArray("list");
				if (jArr != null) {
					for (int i = 0; i < jArr.length(); i++) {
						final JSONObject entry = jArr.optJSONObject(i);
						final MessageList.MessageItem item = new MessageList.MessageItem();
						// time holds gold as a long and type holds money as an int; desc and
						// newPresentation fill title and content, defaulting to "".
						item.id = entry.optInt("id");
						item.time = entry.optLong("gold");
						item.type = entry.optInt("money");
						item.title = entry.optString("desc", "");
						item.content = entry.optString("newPresentation", "");
						dlvInfo.items.add(item);
					}
				}

			}
		} else {
			dlvInfo.success = false;
		}
		return dlvInfo;
	}
}
