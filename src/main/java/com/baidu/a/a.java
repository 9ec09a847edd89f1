/*
 * Declares an empty abstract type, used only as the type of AppState.session.
 */
package com.baidu.a;

public abstract class a
{
}
