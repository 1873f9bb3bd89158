/*
 * Offers silver training in counts 1, 3, 5 and 10. Choosing one stores sum and goes through the
 * inner SilverTrainDialog, which trains at once when isNextInfo is set and otherwise asks first.
 * train sends request type 0 with sum; when free trainings don't cover it, the silver for the paid
 * part is checked first. setInfo shows the free count only while it is above zero.
 */
package com.solnonia.mount;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicMountMessageHandler;
import com.solnonia.ui.OKDialog;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.MotionEvent;

public class YinMoneyTrainDialog extends SkinWindow {
	Cell cell;
	PartText info;
	SilverTrainDialog silverTrainDialog ;
	PartText[] pt = new PartText[4];
	int sum = 0;
	private static final String[] sums = new String[]{"1","3","5","10" };
	public YinMoneyTrainDialog(){
		super();
		silverTrainDialog = new SilverTrainDialog();
	}
	@Override
	public void init() {
		if (cell == null) {
			cell = ResManager.getInstance().getCell(2);
		}else{
			cell.initRes();
		}

		// Texts with IDs 13 to 16 get the counts in sums order.
		for (int i = 0,id = 13; i < pt.length; i++,id++) {
			pt[i] = (PartText) cell.findByID(id);
			pt[i].setText(sums[i]);
		}
		// The cell is added, sized and centred only the first time.
		if(indexOf(cell)==-1){
			add(cell);
			setSize(cell.getWidth(), cell.getHeight());
			cell.setPosition(0, 0);
			setPositionCenter();
		}
		setInfo();

	}

	@Override
	public void close() {

	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (c == null)
			return;
		int id = c.getId();

		// Button 6 closes; buttons 2 and 3 pick counts 1 and 3, button 4 picks sums[3] (10) and
		// button 5 picks sums[2] (5).
		if (id == 6) {
			show(false);
		}else if(id>=2&&id<=5){
			switch (id) {
			case 2:
				sum = Integer.parseInt(sums[0]);;
				silverTrainDialog.show();
				break;
			case 3:
				sum = Integer.parseInt(sums[1]);;
				silverTrainDialog.show();
				break;
			case 4:
				sum = Integer.parseInt(sums[3]);;
				silverTrainDialog.show();
				break;
			case 5:
				sum = Integer.parseInt(sums[2]);;
				silverTrainDialog.show();
				break ;
			}
		}
	}

	// 银币培养
	private void train() {
		// E.g. 2 free with sum 5 gives -3, so three paid trainings' silver (5·y_money_p −
		// 2·y_money_p) must be covered by y_money.
		int requestSum = GameHandler.FreeTrainingSum - sum;
        if(requestSum >= 0){
          	   
		    //发送银币培养 
			LogicMountMessageHandler.mInstance.CM_Role_TrainMounte((byte) 0, sum);
			DialogWindow.showWaitDialog();
		} else {
			int uYmoney = GameHandler.mountMainWindow.nowMount.y_money_p * sum  - GameHandler.mountMainWindow.nowMount.y_money_p * GameHandler.FreeTrainingSum;
			if(GameHandler.mountMainWindow.mountUseMoney(uYmoney, true)){
				LogicMountMessageHandler.mInstance.CM_Role_TrainMounte((byte) 0, sum);
				DialogWindow.showWaitDialog();
			}else{
				InfoDialog.addInfoShowCenter("您没有足够的银币!");
			}
		}
	}

	public int getUseMoney() {
        
		// Silver for the trainings beyond the free count, or 0 when free ones cover sum.
		return GameHandler.FreeTrainingSum >= sum ? 0:(sum-GameHandler.FreeTrainingSum) * GameHandler.mountMainWindow.nowMount.y_money_p;
	}
	public void setInfo() {
		info = (PartText) cell.findByID(18);
		if (GameHandler.FreeTrainingSum>0) {
			info.setVisible(true);
			info.setText("今日可免费培养圣灵 " + (int)GameHandler.FreeTrainingSum + " 次");
		}else{
			info.setVisible(false);
		}
	}
	public int getSum() {
		return sum;
	}

	class SilverTrainDialog implements OKDialog.OKDialogListener{
		private static final String title = "银币培养";
		final OKDialog oKDialog = new OKDialog();
		String decs = "";

		boolean show(){
			// Returns false when training ran directly, true when the question was shown.
			if(oKDialog.isNextInfo()){
				train();
				return false;
			}else{
				oKDialog.show(title, decs , this);
				return true;
			}
		}
		@Override
		public void onClickYes(OKDialog g) {
			train();
		}
		@Override
		public void onClickNo(OKDialog g) {
			
		}
		@Override
		public void onClickCancle(OKDialog g) {
			
		}
	}
}
