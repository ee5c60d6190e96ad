package com.aldenor.homebase.url;

import android.content.Context;

import com.aldenor.homebase.device.CountryCode;
import com.aldenor.homebase.device.DeviceId;
import com.aldenor.homebase.device.Metadata;

public class ServiceUrls
{
	private static String baseUrl = "https://api.example/";

	// The system property homebase.baseUrl, when set, replaces baseUrl.
	private static String getBaseUrl()
	{
		return System.getProperty("homebase.baseUrl", baseUrl);
	}

	public static String getResourcesUrl()
	{
		return getBaseUrl() + "resources/HomeBaseSdkResources.zip";
	}

	public static String getConfigurationUrl(Context context)
	{
		StringBuilder url = new StringBuilder(getBaseUrl());
		// Parameters always go in this order: cc, uid, sid, hbid, lat, lon, ver.
		url.append("configuration?").append(joinQuery(getCountryParam(context), getUidParam(context), getPublisherParam(context),
						getHomeBaseIdParam(context), getLatParam(), getLonParam(), getVersionParam()));

		return url.toString();
	}

	/**
	 * endpointPrefix replaces baseUrl as the whole base, and "?" is appended, so the prefix must
	 * not carry its own query. For ids {3,7} the query starts "cat=3,7&cc=".
	 */
	public static String getCategoryUrl(Context context, String endpointPrefix, int[] categoryIds)
	{
		StringBuilder url = new StringBuilder(endpointPrefix);
		url.append("?").append(
						joinQuery(buildCategoryQuery(categoryIds), getCountryParam(context), getUidParam(context), getPublisherParam(context),
										getHomeBaseIdParam(context), getLatParam(), getLonParam(), getVersionParam()));

		return url.toString();
	}

	// Builds "cat=" followed by the comma-separated category ids
	private static String buildCategoryQuery(int[] categoryIds)
	{
		// An empty array yields just "cat=".
		StringBuilder buf = new StringBuilder("cat=");
		String join = "";
		for (int cat : categoryIds)
		{
			buf.append(join).append(cat);
			join = ",";
		}
		return buf.toString();
	}

	// Joins the given query parameters with '&'
	private static String joinQuery(String... queryParams)
	{
		StringBuilder buf = new StringBuilder();
		// Joiner is empty for the first item, so there is no leading '&'. ("a","b") gives "a&b";
		// no parameters give "".
		String joiner = "";
		for (String param : queryParams)
		{
			buf.append(joiner).append(param);
			joiner = "&";
		}		
		return buf.toString();
	}

	public static String getEventBucketUrl()
	{
		return System.getProperty("homebase.eventsUrl", "https://events.example/") + "HomeBaseAppsServices.asmx/RegisterEventBucket";
	}

	private static String getCountryParam(Context context)
	{
		return "cc=" + CountryCode.getCountryCode(context);
	}

	public static String getPrivacyUrl()
	{
		return "http://vendor.example/home/index.html?privacy";
	}

	private static String getUidParam(Context context)
	{
		return "uid=" + DeviceId.getAdvertisingId(context);
	}

	private static String getLatParam()
	{
		// Latitude and longitude are always sent as 0.
		return "lat=0";
	}

	private static String getPublisherParam(Context context)
	{
		return "sid=" + Metadata.getValue(context, "PUBLISHER_ID");
	}

	private static String getLonParam()
	{
		return "lon=0";
	}

	private static String getHomeBaseIdParam(Context context)
	{
		return "hbid=" + Metadata.getValue(context, "HOME_BASE_ID");
	}

	private static String getVersionParam()
	{
		return "ver=3.06";
	}
}
