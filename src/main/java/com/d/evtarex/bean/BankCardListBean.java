/*
 * Wraps the list of cards. Each entry holds bank, card and merchant details as strings and, like
 * the wrapper, is Serializable, so the list can be serialized whole.
 */
package com.d.evtarex.bean;

import java.io.Serializable;
import java.util.List;

public class BankCardListBean implements Serializable {

    public List<CardlistBean> cardlist;

    public static class CardlistBean implements Serializable{

        public String verifystatus;
        public String bankname;
        public String bankcode;
        public String phone;
        public String merchantno;
        public String cardname;
        public String bindid;
        public String cardtop;
        public String logo;
        public String cardlast;
        public String background;
    }
}
