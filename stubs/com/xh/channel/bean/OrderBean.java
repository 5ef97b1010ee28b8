// Stand-in for the xh channel core (the program that loads this plug-in): an order of the channel
// server, filled by fastjson from its JSON.
package com.xh.channel.bean;

import com.alibaba.fastjson.JSON;

public class OrderBean extends BaseBean {
    public Data data;

    public static class Data {
        public String my_order_no;
        public PartnerData partner_data;
    }

    public static class PartnerData {
        public String amount;
        public String accountId;
        public String signType;
        public String sign;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
