/*
 * Checks against an in-memory H2 database how the ability entities map to their tables: which
 * columns and enum codes they write, how an ability's used services and sub-abilities follow its
 * lifecycle, what toString loads, and the length limit on the description. Each test gets a new
 * factory and entity manager from open, writes through save, and reads back either with find or
 * with raw SQL through row and count, so a test sees what reached the database rather than cached
 * objects.
 */
package com.ai.bmg.ability.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.hibernate.Hibernate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AbilityModelTest {

	private EntityManagerFactory emf;
	private EntityManager em;

	@Before
	public void open() {
		Map<String, String> props = new HashMap<>();
		props.put("javax.persistence.jdbc.url", "jdbc:h2:mem:test");
		props.put("javax.persistence.schema-generation.database.action", "create");
		emf = Persistence.createEntityManagerFactory("ability", props);
		em = emf.createEntityManager();
	}

	@After
	public void close() {
		em.close();
		emf.close();
	}

	/**
	 * Persists all given entities in one transaction, then clears the persistence context so later
	 * finds and queries read from the database.
	 */
	private void save(Object... entities) {
		em.getTransaction().begin();
		Arrays.stream(entities).forEach(em::persist);
		em.getTransaction().commit();
		em.clear();
	}

	/**
	 * Parameters are bound positionally from 1 to match the ?1, ?2 markers; a one-column result
	 * comes back as a bare value and is wrapped so callers can always index the array.
	 * getSingleResult throws when the query returns no row or more than one.
	 */
	private Object[] row(String sql, Object... params) {
		Query query = em.createNativeQuery(sql);
		for (int i = 0; i < params.length; i++) {
			query.setParameter(i + 1, params[i]);
		}
		Object result = query.getSingleResult();
		return result instanceof Object[] ? (Object[]) result : new Object[] {result};
	}

	/**
	 * Goes through Number because the Java type of COUNT(*) depends on the driver.
	 */
	private long count(String sql, Object... params) {
		return ((Number) row(sql, params)[0]).longValue();
	}

	/**
	 * Gives both child lists empty ArrayLists so tests can add children through the getters.
	 */
	private Ability ability(String code, String description) {
		Ability ability = new Ability();
		ability.setCode(code);
		ability.setDescription(description);
		ability.setAbilityUsedServiceList(new ArrayList<>());
		ability.setUsedSubAbilityList(new ArrayList<>());
		return ability;
	}

	@Test
	public void abilityIsSavedWithItsColumnsAndEnumCodes() {
		// 4096 characters is the longest description accepted; tooLongDescriptionIsRefused shows
		// that 4097 is refused.
		String description = String.join("", Collections.nCopies(4096, "d"));
		Ability ability = ability("A1", description);
		ability.setName("Order check");
		ability.setVersion("2.0");
		ability.setStatus(Ability.Status.Unapprovaled);
		ability.setSource(Ability.Source.Scan);
		ability.setProcessXml("<process>" + description + "</process>");
		ability.setFlowType(3);
		ability.setTimeout(500L);
		save(ability);

		// The cast returns PROCESS_XML as a String so it can compare equal to the value that was
		// set.
		Object[] stored = row("SELECT STATUS, SOURCE, CAST(PROCESS_XML AS VARCHAR), DESCRIPTION, NAME, VERSION, FLOW_TYPE, TIMEOUT "
				+ "FROM BP_ABILITY WHERE CODE = ?1", "A1");
		// Status and source are stored as their numeric codes, so STATUS must equal
		// Unapprovaled.getCode() and SOURCE must equal Scan.getCode().
		assertEquals(Ability.Status.Unapprovaled.getCode(), ((Number) stored[0]).intValue());
		assertEquals(Ability.Source.Scan.getCode(), ((Number) stored[1]).intValue());
		// TIMEOUT comes back from native SQL as a BigInteger, so the expected 500 is built the
		// same way.
		assertArrayEquals(new Object[] {ability.getProcessXml(), description, "Order check", "2.0", 3, BigInteger.valueOf(500)},
				Arrays.copyOfRange(stored, 2, 8));
		Ability loaded = em.find(Ability.class, ability.getAbilityId());
		assertEquals(Ability.Status.Unapprovaled, loaded.getStatus());
		assertEquals(ability.getProcessXml(), loaded.getProcessXml());
	}

	@Test
	public void abilityOwnsItsUsedServicesAndSubAbilities() {
		Ability ability = ability("A2", null);
		for (long id = 1; id <= 2; id++) {
			AbilityUsedService service = new AbilityUsedService();
			service.setDomainServiceId(id);
			ability.getAbilityUsedServiceList().add(service);
			SubAbility sub = new SubAbility();
			sub.setSubAbilityId(id);
			ability.getUsedSubAbilityList().add(sub);
		}
		save(ability);
		assertChildRows(ability.getAbilityId(), 2);

		// Removing the first child of each list inside a transaction must delete exactly that row,
		// leaving one of the two.
		em.getTransaction().begin();
		Ability loaded = em.find(Ability.class, ability.getAbilityId());
		loaded.getAbilityUsedServiceList().remove(0);
		loaded.getUsedSubAbilityList().remove(0);
		em.getTransaction().commit();
		em.clear();
		assertChildRows(ability.getAbilityId(), 1);

		// Deleting the ability must also delete its remaining child rows in both tables.
		em.getTransaction().begin();
		em.remove(em.find(Ability.class, ability.getAbilityId()));
		em.getTransaction().commit();
		assertEquals(0L, count("SELECT COUNT(*) FROM BP_ABILITY_USED_SERVICE"));
		assertEquals(0L, count("SELECT COUNT(*) FROM BP_USED_SUB_ABILITY"));
	}

	private void assertChildRows(Long abilityId, long expected) {
		assertEquals(expected, count("SELECT COUNT(*) FROM BP_ABILITY_USED_SERVICE WHERE ABILITY_ID = ?1", abilityId));
		assertEquals(expected, count("SELECT COUNT(*) FROM BP_USED_SUB_ABILITY WHERE ABILITY_ID = ?1", abilityId));
	}

	@Test
	public void toStringLeavesOutAndDoesNotLoadTheLists() {
		Ability ability = ability("A3", null);
		ability.getAbilityUsedServiceList().add(new AbilityUsedService());
		save(ability);

		Ability loaded = em.find(Ability.class, ability.getAbilityId());
		String printed = loaded.toString();
		assertFalse(printed.contains("abilityUsedServiceList") || printed.contains("usedSubAbilityList"));
		// The lists stay uninitialized, so toString did not trigger their lazy loading.
		assertFalse(Hibernate.isInitialized(loaded.getAbilityUsedServiceList()));
		assertFalse(Hibernate.isInitialized(loaded.getUsedSubAbilityList()));
	}

	@Test
	public void importLogIsRecorded() {
		AbilityImportLog log = new AbilityImportLog();
		log.setAbilityId("7");
		log.setState(AbilityImportLog.State.Release);
		log.setSource(AbilityImportLog.Source.Vob);
		log.setErrorMessage("bad xml");
		log.setImportContent("<process/>");
		save(log);

		// The ability id is a String on the import log, so it is both set and queried as "7".
		assertArrayEquals(new Object[] {AbilityImportLog.State.Release.getCode(), AbilityImportLog.Source.Vob.getCode(), "bad xml", "<process/>"},
				row("SELECT STATE, SOURCE, ERROR_MESSAGE, CAST(IMPORT_CONTENT AS VARCHAR) FROM BP_ABILITY_IMPORT_LOG WHERE ABILITY_ID = ?1", "7"));
	}

	@Test
	public void hotLoadIsFoundByAbilityCode() {
		AbilityHotLoad hotLoad = new AbilityHotLoad();
		hotLoad.setAbilityCode("A5");
		hotLoad.setVersion("1.1");
		hotLoad.setAbilityClassName("com.example.A5");
		hotLoad.setRunCode("run-1");
		hotLoad.setDataStatus("loading");
		save(hotLoad);

		assertArrayEquals(new Object[] {"1.1", "com.example.A5", "run-1", "loading"},
				row("SELECT VERSION, ABILITY_CLASS_NAME, RUN_CODE, DATA_STATUS FROM BP_ABILITY_HOT_LOAD WHERE ABILITY_CODE = ?1", "A5"));
	}

	@Test
	public void tenantOpsCfgIsFoundByFieldAndByColumn() {
		TenantOpsCfg cfg = new TenantOpsCfg();
		cfg.setTenantCode("T1");
		cfg.setOpsAbiCode("OPS_1");
		save(cfg);

		TenantOpsCfg byField = em.createQuery("select c from TenantOpsCfg c where c.opsAbiCode = :code", TenantOpsCfg.class)
				.setParameter("code", "OPS_1").getSingleResult();
		// The native SQL names the mapped table and column, which differ from the entity field
		// opsAbiCode used by the JPQL above.
		Object[] byColumn = row("SELECT TENANT_OPS_CFG_ID, TENANT_CODE FROM BP_TENANT_OSP_CFG WHERE OSP_ABI_CODE = ?1", "OPS_1");
		assertEquals(cfg.getTenantOpsCfgId(), byField.getTenantOpsCfgId());
		// The native query returns the id as a BigInteger, so the entity's id is converted before
		// comparing.
		assertArrayEquals(new Object[] {BigInteger.valueOf(cfg.getTenantOpsCfgId()), "T1"}, byColumn);
	}

	@Test
	public void tooLongDescriptionIsRefused() {
		try {
			save(ability("A7", String.join("", Collections.nCopies(4097, "d"))));
			fail("a description over 4096 characters was stored");
		} catch (PersistenceException expected) {
			// Clearing discards whatever the failed save left in the persistence context before
			// the count below runs.
			em.clear();
		}
		// No row with code A7 may remain after the refusal.
		assertEquals(0L, count("SELECT COUNT(*) FROM BP_ABILITY WHERE CODE = ?1", "A7"));
	}
}
