/*
 * Asks for confirmation before gold training the current mount. It sends CM_Role_TrainMounte with
 * type 1 and value 0, either directly when OKDialog.isNextInfo reports true or from onClickYes. It
 * acts as the dialog's own listener, so only Yes sends the request.
 */
package com.solnonia.mount;

import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicMountMessageHandler;
import com.solnonia.ui.OKDialog;

public class GoldTrainDialog implements OKDialog.OKDialogListener {

    private final OKDialog oKDialog;
    private final String title;

    public GoldTrainDialog() {
        this.oKDialog = new OKDialog();
        this.title = "金币培养";
    }

    /**
     * true：显示确定框；false：直接发送请求
     */
    public boolean show() {
        // Returns true only when the prompt was shown; the cost comes from the current mount's
        // j_money_p.
        boolean result = false;
        if (this.oKDialog.isNextInfo()) {
            LogicMountMessageHandler.mInstance.CM_Role_TrainMounte((byte) 1, 0);
        } else {
            this.oKDialog.show(this.title, "金币培养每次消耗 " + GameHandler.mountMainWindow.nowMount.j_money_p + " 金币,是否继续?", this);
            result = true;
        }
        return result;
    }

    @Override
    public void onClickYes(OKDialog oKDialog) {
        LogicMountMessageHandler.mInstance.CM_Role_TrainMounte((byte) 1, 0);
    }

    @Override
    public void onClickNo(OKDialog oKDialog) {
    }

    @Override
    public void onClickCancle(OKDialog oKDialog) {
    }

}
