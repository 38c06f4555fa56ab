package com.welrino.yampst.client;

import com.welrino.yampst.common.CommonProxy;

/**
 * The client side's proxy: Forge puts it in YAMPST.proxy on a client, and StatsManager tells the
 * sides apart by it.
 */
public class ClientProxy extends CommonProxy {
}
