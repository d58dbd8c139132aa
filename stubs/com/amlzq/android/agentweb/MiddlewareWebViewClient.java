package com.amlzq.android.agentweb;

import com.just.agentweb.MiddlewareWebClientBase;

/**
 * Stand-in for the amlzq AgentWeb helpers' client middleware: hands every call on unchanged.
 */
public class MiddlewareWebViewClient extends MiddlewareWebClientBase {
}
