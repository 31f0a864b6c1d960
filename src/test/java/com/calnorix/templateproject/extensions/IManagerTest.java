package com.calnorix.templateproject.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.calnorix.templateproject.common.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IManagerTest {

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
		IManager.getInstance().put(String.class, "not a model");
		IManager.getInstance().putUrl(Profile.class, "http://127.0.0.1/profile");
		IManager.getInstance().save(config(), new Gson());
		IManager.getInstance().destroy();

		IManager restored = IManager.getInstance();
		restored.restore(config(), new Gson());
		Profile back = restored.get(Profile.class);
		assertEquals("Ann", back.name);
		assertEquals(4, back.visits);
		assertNull(restored.get((Class) String.class));
		assertEquals("http://127.0.0.1/profile", restored.getUrl(Profile.class));
	}

	@Test
	public void restoreFillsTheSameInstanceAndWithoutGsonKeepsOnlyExposedFields() {
		Profile target = new Profile();
		target.name = "unchanged";
		target.restore(config(), null);
		assertEquals("unchanged", target.name);

		Profile p = new Profile();
		p.name = "Bob";
		p.visits = 7;
		p.save(config(), null);
		Profile same = target;
		target.restore(config(), null);
		assertSame(same, target);
		assertEquals("Bob", target.name);
		assertEquals(0, target.visits);
		assertEquals("Cy", new Profile().<Profile>parseJsonToArrayObject(new Gson(), "[{\"name\":\"Cy\"}]").get(0).name);
	}
}
