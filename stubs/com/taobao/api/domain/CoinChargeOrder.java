/* Stand-in for the remote service client library: a charge order. */
package com.taobao.api.domain;

import java.io.Serializable;

public class CoinChargeOrder implements Serializable {
}
