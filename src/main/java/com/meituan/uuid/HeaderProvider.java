/*
 * Supplies header name-value pairs; UuidManager keeps one, which getInstance leaves null.
 */
package com.meituan.uuid;

import java.util.Map;

public interface HeaderProvider {


    Map<String, String> getHeaders();


}
