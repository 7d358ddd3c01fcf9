/*
 * Fetches the recommendation list and keeps only entries whose image is non-empty.
 */
package com.mirito.szrb.service;

import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.model2.SimpleInfo;
import com.mirito.szrb.util.CacheUtils;
import com.mirito.szrb.xml.XmlParser;

import java.util.List;

public class AppRecommendationService {

	public static final String TAG = AppRecommendationService.class.getSimpleName();

	private static final String GET_APP_RECOMMENDATION_URL = "advertisement/appRecommendation/iCitySuzhouAppRecommendation.xml";

	public static List getAppRecommendations() {
		String url = CacheUtils.encode(GET_APP_RECOMMENDATION_URL);
		List list = XmlParser.parseNameList(url);
		if ((list == null) || (list.size() == 0)) {
			return list;
		}
		// Walks from the end so removing index i never shifts entries not yet visited; [a(no
		// image), b] checks b, then drops a, leaving [b].
		for (int i = list.size() - 1; i >= 0; i--) {
			SimpleInfo info = (SimpleInfo) list.get(i);
			if (StringUtils.isEmpty(info.getImage())) {
				list.remove(i);
			}
		}
		return list;
	}
}
