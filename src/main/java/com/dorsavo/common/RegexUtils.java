package com.dorsavo.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns delimited pattern strings such as "/abc/i" into compiled Patterns and runs them as
 * wildcard matches that fill caller lists with captured groups. Both public methods compile with
 * wildcard true, so each distinct string is compiled once and then served from patternCache.
 */
public class RegexUtils {

	private static HashMap patternCache = new HashMap();

	private static Pattern compilePattern(String s, boolean wildcard) {
		if (!patternCache.containsKey(s)) {
			// The first character opens the pattern. A bracket opener closes with its partner, and
			// any other character closes with itself.
			char delim = s.charAt(0);
			char delim2 = delim;
			if (delim == '<') {
				delim2 = '>';
			} else if (delim == '{') {
				delim2 = '}';
			} else if (delim == '[') {
				delim2 = ']';
			} else if (delim == '(') {
				delim2 = ')';
			}
			int endIndex = s.lastIndexOf(delim2);
			if (endIndex == -1) {
				throw new RuntimeException("Invalid pattern: " + s);
			}
			// trailing characters after the closing delimiter are pattern flags
			char chars[] = s.substring(endIndex + 1).toCharArray();
			int flags = 0;
			// Flag letters map to Pattern flags: d UNIX_LINES, i CASE_INSENSITIVE, x COMMENTS, m
			// MULTILINE, s DOTALL, u UNICODE_CASE. Other letters are ignored. For example,
			// "/abc/i" gives flags 2 and body abc.
			for (int i = 0; i < chars.length; i++) {
				switch (chars[i]) {
				case 'd':
					flags |= 1;
					break;

				case 'i':
					flags |= 2;
					break;

				case 'x':
					flags |= 4;
					break;

				case 'm':
					flags |= 8;
					break;

				case 's':
					flags |= 32;
					break;

				case 'u':
					flags |= 64;
					break;
				}
			}

			String patternString = s.substring(1, endIndex);
			// An unanchored end gets a lazy .*?, so abc becomes .*?abc.*? and matches() succeeds
			// on any value that contains abc.
			if (wildcard) {
				if (patternString.charAt(0) != '^') {
					patternString = ".*?" + patternString;
				}
				if (patternString.charAt(patternString.length() - 1) != '$') {
					patternString = (new StringBuilder(String.valueOf(patternString)))
							.append(".*?").toString();
				}
			}

			Pattern pattern = Pattern.compile(patternString, flags);
			patternCache.put(s, pattern);
			return pattern;
		} else {
			return (Pattern) patternCache.get(s);
		}
	}

	public static boolean matchesGroups(String patternString, String value,
			List groups) {
		Matcher matcher = compilePattern(patternString, true).matcher(value);
		int n = matcher.groupCount();
		if (groups != null) {
			groups.clear();
		}
		// Entry 0 is the whole value and entries 1..n are the capture groups, so a successful
		// match always adds at least one entry.
		if (matcher.matches()) {
			for (int i = 0; i <= n; i++) {
				if (groups != null) {
					groups.add(matcher.group(i));
				}
			}

		}
		if(groups.size() > 0 ){
			return true;
		}else{
			return false;
		}
		
	}

	public static boolean findAllGroups(String patternString, String value,
			List matchList) {
		Matcher matcher = compilePattern(patternString, true).matcher(value);
		int n = matcher.groupCount();
		if (matchList != null) {
			matchList.clear();
		}
		// Each find adds one list holding groups 0..n, and true means at least one match.
		while (matcher.find()) {
			List groups = new ArrayList();
			for (int i = 0; i <= n; i++) {
				if (matchList != null) {
					groups.add(matcher.group(i));
				}
			}

			if (matchList != null) {
				matchList.add(groups);
			}
		}
		if(matchList.size() > 0 ){
			return true;
		}else{
			return false;
		}
	}
}
