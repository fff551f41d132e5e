package dalrimex.libs.powerup.graphics.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A button that shows one of its items, the next one on each click.
 */
public class CycleButton extends DefaultButton {
	private String[] items;
	private int selection = 0;

	public CycleButton(String[] items) {
		// items needs at least one entry; an empty array throws here.
		super(items[0]);
		this.items = items;

		addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The index wraps around; with 3 items it runs 0, 1, 2, 0.
				selection = (selection + 1) % CycleButton.this.items.length;
				setText(CycleButton.this.items[selection]);
			}
		});
	}

	/**
	 * @return The index of the shown item.
	 */
	public int getSelection() {
		return selection;
	}
}
