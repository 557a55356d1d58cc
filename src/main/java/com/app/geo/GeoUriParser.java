/*
 * Parses geo: URI text into a GeoContent with latitude, longitude, altitude and raw query.
 * parseResult only delegates to parseGeoUri, which returns null on null text, a pattern mismatch,
 * a bad number or an out-of-range value.
 */
package com.app.geo;

import com.barcode.core.ScanResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析 geo: URI 的经纬度、海拔和查询参数
 */
public final class GeoUriParser extends ContentParser {

  /**
   * Must match the whole text, case-insensitively: two numbers, an optional altitude, and anything
   * after '?' as group 4. Forms like "1.2.3" pass here but throw in parseDouble.
   */
  private static final Pattern GEO_PATTERN =
      Pattern.compile("geo:([\\-0-9.]+),([\\-0-9.]+)(?:,([\\-0-9.]+))?(?:\\?(.*))?",
          Pattern.CASE_INSENSITIVE);

  @Override
  public ParsedContent parseResult(ScanResult rawResult) {
    return parseGeoUri(rawResult);
  }

  public GeoContent parseGeoUri(ScanResult rawResult) {
    String rawText = rawResult.getText();
    if (rawText == null) {
      return null;
    }
    Matcher matcher = GEO_PATTERN.matcher(rawText);
    if (!matcher.matches()) {
      return null;
    }
    String query = matcher.group(4);
    double latitude;
    double longitude;
    double altitude;
    try {
      latitude = Double.parseDouble(matcher.group(1));
      if (latitude > 90.0 || latitude < -90.0) {
        return null;
      }
      longitude = Double.parseDouble(matcher.group(2));
      if (longitude > 180.0 || longitude < -180.0) {
        return null;
      }
      if (matcher.group(3) == null) {
        // Example: "geo:48.2,16.3" gets altitude 0.0 and a null query.
        altitude = 0.0;
      } else {
        altitude = Double.parseDouble(matcher.group(3));
        if (altitude < 0.0) {
          return null;
        }
      }
    } catch (NumberFormatException nfe) {
      return null;
    }
    return new GeoContent(latitude, longitude, altitude, query);
  }

}
