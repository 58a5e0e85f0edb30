/*
 * Fetches six kinds of account history from the network and keeps each latest response in public
 * fields for other code to read. A caller passes one of the six label constants to pull, which
 * starts the matching asynchronous request. Each request first clears its own pair of flags, and
 * its callback sets them again, so a caller can poll the requestFinish and pullSuccess fields to
 * learn when a result is ready. Four of the lists are paged and two are not. init clears the
 * stored responses, so the next paged request starts again from the first page.
 */
package com.news.core.account;

import android.content.Context;

import com.news.core.framwork.http.HttpLoader;
import com.news.core.network.NetManager;
import com.news.core.network.beansnew.BeanCashRecords;
import com.news.core.network.beansnew.BeanGoldDetail;
import com.news.core.utils.LogUtil;

public class GoldHistoryManager {
    /**
     * pull matches tab names with equals against these exact strings, so callers must pass these
     * constants unchanged or nothing is requested.
     */
    public static final String quanbujilu = "全部记录";
    public static final String yaoqingjilu = "邀请记录";
    public static final String tixianjilu = "提现记录（金币）";
    public static final String lingqianjilu = "零钱记录";
    public static final String tixianlingqianjilu = "提现记录（零钱）";
    public static final String kankanzhuanjilu = "看看赚记录";
    /**
     * Holds the last response received for its list, even one whose success flag is false, and
     * stays null until the first response arrives.
     */
    public BeanGoldDetail bean_quanbu;
    /**
     * requestFinish turns false when a request starts and true when either callback runs;
     * pullSuccess turns true only when the response reports success.
     */
    public boolean requestFinish_quanbu, pullSuccess_quanbu;
    public BeanGoldDetail bean_yaoqing;
    public boolean requestFinish_yaoqing, pullSuccess_yaoqing;
    public BeanGoldDetail bean_lingqian;
    public boolean requestFinish_lingqian, pullSuccess_lingqian;
    public BeanGoldDetail bean_kankanzhuan;
    public boolean requestFinish_kankanzhuan, pullSuccess_kankanzhuan;
    public BeanCashRecords bean_tixian;
    public boolean requestFinish_tixian, pullSuccess_tixian;
    public boolean requestFinish_tixian_lingqian, pullSuccess_tixian_lingqian;
    public BeanCashRecords bean_tixian_lingqian;

    private Context context;

    /**
     * Clears only the stored responses and leaves every flag as it was, so flags from an earlier
     * request can still read true after this call.
     */
    public void init(Context context) {
        this.context = context;
        bean_tixian = null;
        bean_yaoqing = null;
        bean_quanbu = null;
        bean_lingqian = null;
        bean_kankanzhuan = null;
        bean_tixian_lingqian = null;
    }

    /**
     * The lock covers only starting a request; the callbacks run later, outside this lock, and an
     * unrecognised tab name starts no request.
     */
    public synchronized void pull(String tabName) {
        if (tixianjilu.equals(tabName)) {
            presentRecord();
        } else if (yaoqingjilu.equals(tabName)) {
            inviteRecord();
        } else if (quanbujilu.equals(tabName)) {
            allRecord();
        } else if (lingqianjilu.equals(tabName)) {
            smallMoneyRecord();
        } else if (kankanzhuanjilu.equals(tabName)) {
            lookRecord();
        } else if (tixianlingqianjilu.equals(tabName)) {
            presentSmallRecord();
        }
    }

    private void smallMoneyRecord() {
        requestFinish_lingqian = false;
        pullSuccess_lingqian = false;
        // Asks for page 1 when no response is stored, and otherwise sends the pagenum from the
        // last response; after init the first call sends 1, and if that response carries pagenum
        // 3, the next call sends 3.
        NetManager.querySmallMoneyDetail(bean_lingqian == null ? 1 : bean_lingqian.pagenum, new HttpLoader.HttpCallback() {
            @Override
            public void success(Object data) {
                requestFinish_lingqian = true;
                // The stored response is replaced before its success flag is checked, so a
                // response that reports failure still sets the page number used by the next
                // request.
                bean_lingqian = (BeanGoldDetail) data;
                if (bean_lingqian.success) {
                    pullSuccess_lingqian = true;
                    LogUtil.info("<金币历史>零钱收入记录拉取成功：" + bean_lingqian.toString());
                } else {
                    LogUtil.info("<金币历史>零钱收入记录拉取失败：msg = " + bean_lingqian.msg);
                }
            }

            @Override
            public void fail(int code, String msg) {
                // A transport failure leaves bean_lingqian holding the previous response, so the
                // next request sends that response's page number again.
                requestFinish_lingqian = true;
                LogUtil.info("<金币历史>零钱收入记录拉取失败：code = " + code + " msg = " + msg);
            }
        });
    }

    /**
     * Follows the same steps as smallMoneyRecord, using the kankanzhuan bean and flags.
     */
    private void lookRecord() {
        requestFinish_kankanzhuan = false;
        pullSuccess_kankanzhuan = false;
        // The page number works as in smallMoneyRecord: 1 when no response is stored, otherwise
        // the pagenum from the last one.
        NetManager.queryLookDetail(bean_kankanzhuan == null ? 1 : bean_kankanzhuan.pagenum, new HttpLoader.HttpCallback() {
            @Override
            public void success(Object data) {
                requestFinish_kankanzhuan = true;
                bean_kankanzhuan = (BeanGoldDetail) data;
                if (bean_kankanzhuan.success) {
                    pullSuccess_kankanzhuan = true;
                    LogUtil.info("<金币历史>看看赚收入记录拉取成功：" + bean_kankanzhuan.toString());
                } else {
                    LogUtil.info("<金币历史>看看赚收入记录拉取失败：msg = " + bean_kankanzhuan.msg);
                }
            }

            @Override
            public void fail(int code, String msg) {
                requestFinish_kankanzhuan = true;
                LogUtil.info("<金币历史>看看赚收入记录拉取失败：code = " + code + " msg = " + msg);
            }
        });
    }

    /**
     * Sends no page number, so every call asks for the same records and replaces bean_tixian when
     * a response arrives.
     */
    private void presentRecord() {
        requestFinish_tixian = false;
        pullSuccess_tixian = false;
        // The callback casts the response to BeanCashRecords, unlike the paged lists, which use
        // BeanGoldDetail.
        NetManager.cashDrawRecords(new HttpLoader.HttpCallback() {
            @Override
            public void success(Object data) {
                requestFinish_tixian = true;
                bean_tixian = (BeanCashRecords) data;
                if (bean_tixian.success) {
                    pullSuccess_tixian = true;
                    LogUtil.info("<金币历史>提现记录拉取成功：" + bean_tixian.toString());
                } else {
                    LogUtil.info("<金币历史>提现记录拉取失败：msg = " + bean_tixian.msg);
                }
            }

            @Override
            public void fail(int code, String msg) {
                requestFinish_tixian = true;
                LogUtil.info("<金币历史>提现记录拉取失败：code = " + code + " msg = " + msg);
            }
        });
    }

    /**
     * Works like presentRecord but fills bean_tixian_lingqian and its own flags, so the two cash
     * lists never overwrite each other.
     */
    private void presentSmallRecord() {
        requestFinish_tixian_lingqian = false;
        pullSuccess_tixian_lingqian = false;
        NetManager.cashDrawSmallRecords(new HttpLoader.HttpCallback() {
            @Override
            public void success(Object data) {
                requestFinish_tixian_lingqian = true;
                bean_tixian_lingqian = (BeanCashRecords) data;
                if (bean_tixian_lingqian.success) {
                    pullSuccess_tixian_lingqian = true;
                    LogUtil.info("<金币历史>提现记录（零钱）拉取成功：" + bean_tixian_lingqian.toString());
                } else {
                    LogUtil.info("<金币历史>提现记录（零钱）拉取失败：msg = " + bean_tixian_lingqian.msg);
                }
            }

            @Override
            public void fail(int code, String msg) {
                requestFinish_tixian_lingqian = true;
                LogUtil.info("<金币历史>提现记录（零钱）拉取失败：code = " + code + " msg = " + msg);
            }
        });
    }

    /**
     * Requests pages through queryApprencticeDetail and updates the yaoqing bean and flags.
     */
    private void inviteRecord() {
        requestFinish_yaoqing = false;
        pullSuccess_yaoqing = false;
        // After init the request asks for page 1, and after that it asks for the pagenum from the
        // last stored response.
        NetManager.queryApprencticeDetail(bean_yaoqing == null ? 1 : bean_yaoqing.pagenum, new HttpLoader.HttpCallback() {
            @Override
            public void success(Object data) {
                requestFinish_yaoqing = true;
                bean_yaoqing = (BeanGoldDetail) data;
                if (bean_yaoqing.success) {
                    pullSuccess_yaoqing = true;
                    LogUtil.info("<金币历史>邀请记录拉取成功：" + bean_yaoqing.toString());
                } else {
                    LogUtil.info("<金币历史>邀请记录拉取失败：msg = " + bean_yaoqing.msg);
                }
            }

            @Override
            public void fail(int code, String msg) {
                requestFinish_yaoqing = true;
                LogUtil.info("<金币历史>邀请记录拉取失败：code = " + code + " msg = " + msg);
            }
        });
    }

    /**
     * Follows the same steps as the other paged lists, using the quanbu bean and flags.
     */
    private void allRecord() {
        requestFinish_quanbu = false;
        pullSuccess_quanbu = false;
        NetManager.queryWholeDetail(bean_quanbu == null ? 1 : bean_quanbu.pagenum, new HttpLoader.HttpCallback() {
            @Override
            public void success(Object data) {
                requestFinish_quanbu = true;
                bean_quanbu = (BeanGoldDetail) data;
                if (bean_quanbu.success) {
                    pullSuccess_quanbu = true;
                    LogUtil.info("<金币历史>全部收入记录拉取成功：" + bean_quanbu.toString());
                } else {
                    LogUtil.info("<金币历史>全部收入记录拉取失败：msg = " + bean_quanbu.msg);
                }
            }

            @Override
            public void fail(int code, String msg) {
                // Only the finish flag changes here, so a caller sees requestFinish_quanbu true
                // with pullSuccess_quanbu false, and bean_quanbu is left as it was.
                requestFinish_quanbu = true;
                LogUtil.info("<金币历史>全部收入记录拉取失败：code = " + code + " msg = " + msg);
            }
        });
    }
}
