package com.galvovex.houdaoshangang.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatter {


	/**
	 * Order matters: script and style blocks go first, together with their contents, and then the
	 * remaining tags. For example, "<p>a b</p>&nbsp;c" becomes "ab c".
	 */
	public static String stripHtml(String html){		
		Pattern ls_pScriptPattern = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>",
                Pattern.CASE_INSENSITIVE);
		Matcher ls_mScriptMatcher;

		Pattern ls_pStylePattern = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>",
                Pattern.CASE_INSENSITIVE);
		Matcher ls_mStyleMatcher;

		Pattern ls_pHtmlPattern = Pattern.compile("<[^>]+>",
                Pattern.CASE_INSENSITIVE);
		Matcher ls_mHtmlMatcher;

		// This also matches the empty string, so every whitespace character is deleted, including
		// spaces between words.
		Pattern ls_pEnterPattern = Pattern.compile("\\s*|\t|\r|\n",
                Pattern.CASE_INSENSITIVE);
		Matcher ls_mEnterMatcher;

		if (!StringUtils.isEmpty(html)) {
			ls_mScriptMatcher = ls_pScriptPattern.matcher(html);
			html = ls_mScriptMatcher.replaceAll("");
			ls_mStyleMatcher = ls_pStylePattern.matcher(html);
			html = ls_mStyleMatcher.replaceAll("");
			ls_mHtmlMatcher = ls_pHtmlPattern.matcher(html);
			html = ls_mHtmlMatcher.replaceAll("");
			ls_mEnterMatcher = ls_pEnterPattern.matcher(html);
			html = ls_mEnterMatcher.replaceAll("");
			// Runs after whitespace removal, so spaces from &nbsp; survive. trim then removes only
			// the ones at either end.
			html = html.replace("&nbsp;", " ");
			html = html.trim();
			
		}
		else
			html="";
		
		return (html);
	}

}
