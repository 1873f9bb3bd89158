/*
 * Button that paints one of two images depending on the isPlural flag. setPngc stores both
 * resource ids and sizes the button from the singular image, and close releases whichever ids have
 * been set.
 */
package com.solnonia.tool;

import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class PluralOrSingularButton extends Button
{
	protected boolean isPlural = false;

	protected int pluralPngcId = -1;

	protected int singularPngcId = -1;

	public PluralOrSingularButton(boolean isPlural)
	{
		this.isPlural = isPlural;
	}

	public void setPngc(int pluralID, int singularID)
	{
		pluralPngcId = pluralID;
		singularPngcId = singularID;

		Pngc s = singularPngcId == -1 ? null : ResManager3
				.getPngc(singularPngcId, true);
		// The size falls back to 100x50 when the singular id is -1 or no image is returned.
		int w = s == null ? 100 : s.getWidth();

		setSize(w, s == null ? 50 : s.getHeight());
	}

	/**
	 * Ids still at -1, meaning setPngc never set them, are skipped.
	 */
	public void close()
	{
		if (pluralPngcId != -1)
		{
			ResManager.getInstance().releasePngc(pluralPngcId);
		}
		if (singularPngcId != -1)
		{
			ResManager.getInstance().releasePngc(singularPngcId);
		}
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame)
	{
		// If the image for the current state is missing, nothing is drawn.
		if (isPlural)
		{
			Pngc isPluralPngc = ResManager.getInstance().getPngc(pluralPngcId);
			if (isPluralPngc != null)
			{
				isPluralPngc.paint(g, showx, showy, 0);
			}
		}
		else
		{
			Pngc isSingularPngc = ResManager.getInstance().getPngc(singularPngcId);
			if (isSingularPngc != null)
			{
				isSingularPngc.paint(g, showx, showy, 0);
			}
		}
	}

	public void isPlural(boolean isPlural)
	{
		this.isPlural = isPlural;
	}

	public boolean isPlural()
	{
		return this.isPlural;
	}
}
