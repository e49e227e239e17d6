/*
 * Loads the channel properties asset and returns it as a single JSON object string.
 */
package com.fendavel.tools.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ChannelADParameterRequestUtils {

	/**
	 * 渠道配置文件 taldalia_channel_config.properties 的内容，JSON 格式；读取失败为空字符串
	 */
	public static String getAssetsProperties(Context context) {
		Properties properties = new Properties();
		try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("taldalia_channel_config.properties"), StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		// Each property becomes a JSON field with its string value, the original key order is not
		// kept, and an empty file gives "{}".
		return new JSONObject(properties).toString();
	}
}
