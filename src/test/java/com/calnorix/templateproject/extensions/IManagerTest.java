/*
 * Tests IManager, a process-wide cache of models and URLs keyed by class, along with BaseModel's
 * save and restore through ConfigManager settings. It also tests IAdapter's choice of row view.
 * Between storing and loading the tests call destroy, so the values read back must come from the
 * stored settings. tearDown calls destroy too, so each test starts from a new manager.
 */
package com.calnorix.templateproject.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calnorix.templateproject.common.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IManagerTest {

	/**
	 * name carries Gson's Expose annotation and visits does not. That split shows which fields
	 * come back when no Gson is passed.
	 */
	public static class Profile extends BaseModel {
		@Expose
		public String name;
		public int visits;
	}

	@After
	public void tearDown() {
		IManager.getInstance().destroy();
	}

	private static ConfigManager config() {
		return new ConfigManager(RuntimeEnvironment.getApplication());
	}

	@Test
	public void cachedModelsSurviveARecreatedManager() {
		Profile p = new Profile();
		p.name = "Ann";
		p.visits = 4;
		IManager.getInstance().put(Profile.class, p);
		// A String is cached as well although it is not a model, and after restore it reads as
		// null.
		IManager.getInstance().put(String.class, "not a model");
		IManager.getInstance().putUrl(Profile.class, "http://127.0.0.1/profile");
		// Stores the cached models and URLs in the app's settings with the given Gson.
		IManager.getInstance().save(config(), new Gson());
		// destroy drops the instance, so what restore gives back must come from the saved
		// settings.
		IManager.getInstance().destroy();

		IManager restored = IManager.getInstance();
		restored.restore(config(), new Gson());
		Profile back = restored.get(Profile.class);
		assertEquals("Ann", back.name);
		assertEquals(4, back.visits);
		assertNull(restored.get((Class) String.class));
		assertEquals("http://127.0.0.1/profile", restored.getUrl(Profile.class));

		// toJson and fromJson are a second store and load path through the same settings, checked
		// the same way.
		restored.toJson(config());
		restored.destroy();
		IManager again = IManager.getInstance();
		again.fromJson(config());
		assertEquals("Ann", again.<Profile>get(Profile.class).name);
		assertEquals("http://127.0.0.1/profile", again.getUrl(Profile.class));
	}

	@Test
	public void adapterReinflatesARecycledRowOfTheOtherKind() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Profile last = new Profile();
		// isLastView marks the second item, so the adapter gives it the bottom view from
		// inflateViewBottom.
		last.isLastView = true;
		IAdapter<Profile> adapter = new IAdapter<Profile>(activity, Arrays.asList(new Profile(), last), 0) {
			protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
				return new View(getActivity());
			}

			protected View inflateViewBottom(LayoutInflater inflater) {
				return new FrameLayout(getActivity());
			}

			protected IHolder getHolder(View rowView) {
				return new IHolder(rowView) {
				};
			}

			protected void createView(int position, View rowView, ViewGroup parent, IHolder holder) {
			}
		};
		ListView list = new ListView(activity);
		// Position 0 with no recycled view inflates a plain View.
		View row = adapter.getView(0, null, list);
		// A recycled row of the matching kind is returned as it is.
		assertSame(row, adapter.getView(0, row, list));
		// A plain row offered for the last item is not reused; a FrameLayout is inflated instead.
		View bottom = adapter.getView(1, row, list);
		assertEquals(FrameLayout.class, bottom.getClass());
		// A FrameLayout offered for an ordinary item is likewise replaced by a new plain View.
		assertEquals(View.class, adapter.getView(0, bottom, list).getClass());
	}

	@Test
	public void restoreFillsTheSameInstanceAndWithoutGsonKeepsOnlyExposedFields() {
		Profile target = new Profile();
		target.name = "unchanged";
		// Nothing has been saved for Profile yet, so restore leaves the object unchanged.
		target.restore(config(), null);
		assertEquals("unchanged", target.name);

		Profile p = new Profile();
		p.name = "Bob";
		p.visits = 7;
		p.save(config(), null);
		Profile same = target;
		target.restore(config(), null);
		// restore fills the object it is called on rather than returning a new one.
		assertSame(same, target);
		assertEquals("Bob", target.name);
		// With no Gson, only the Expose-marked name comes back; visits keeps its default of 0.
		assertEquals(0, target.visits);
		// parseJsonToArrayObject turns a JSON array into a list of models with the given Gson.
		assertEquals("Cy", new Profile().<Profile>parseJsonToArrayObject(new Gson(), "[{\"name\":\"Cy\"}]").get(0).name);
	}
}
