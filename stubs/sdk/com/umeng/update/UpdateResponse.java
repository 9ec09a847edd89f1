/*
 * Stand-in for the Umeng update SDK's answer type (an outside update service, not rebuilt); the
 * stand-in agent never finds an update, so it carries nothing.
 */
package com.umeng.update;

public class UpdateResponse {
}
