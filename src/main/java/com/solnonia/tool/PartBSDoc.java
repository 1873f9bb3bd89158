/*
 * Document part whose text elements are created as PartTextBS instances.
 */
package com.solnonia.tool;

import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartText;

public class PartBSDoc extends PartDoc
{

	@Override
	public PartText getPartText()
	{
		return new PartTextBS();
	}

}
