/*
 * Runs one ability through a full persistence round trip on an in-memory H2 database, taking its
 * code and name from the first two command-line arguments and printing each stage to standard
 * output. A single entity manager persists an ability with two used services and one sub-ability,
 * reloads it, drops one used service, stores an import log, a hot-load record and a tenant
 * operations configuration, looks the configuration up two ways and finally deletes the ability.
 * The printed row counts of the child tables show what each step did to them.
 */
package com.ai.bmg.ability;

import com.ai.bmg.ability.model.Ability;
import com.ai.bmg.ability.model.AbilityHotLoad;
import com.ai.bmg.ability.model.AbilityImportLog;
import com.ai.bmg.ability.model.AbilityUsedService;
import com.ai.bmg.ability.model.SubAbility;
import com.ai.bmg.ability.model.TenantOpsCfg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * A caller's part on in-memory H2: java AbilityExample CODE NAME
 */
public class AbilityExample {

	public static void main(String[] args) {
		Map<String, String> props = new HashMap<>();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections for as long as
		// the JVM runs.
		props.put("javax.persistence.jdbc.url", "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
		props.put("javax.persistence.schema-generation.database.action", "create");
		EntityManagerFactory emf = Persistence.createEntityManagerFactory("ability", props);
		EntityManager em = emf.createEntityManager();

		Ability ability = new Ability();
		// Fewer than two arguments makes these lines throw ArrayIndexOutOfBoundsException before
		// anything is stored.
		ability.setCode(args[0]);
		ability.setName(args[1]);
		ability.setStatus(Ability.Status.Active);
		ability.setSource(Ability.Source.Create);
		ability.setAbilityUsedServiceList(new ArrayList<>());
		ability.setUsedSubAbilityList(new ArrayList<>());
		for (long serviceId = 1; serviceId <= 2; serviceId++) {
			AbilityUsedService service = new AbilityUsedService();
			service.setDomainServiceId(serviceId);
			ability.getAbilityUsedServiceList().add(service);
		}
		SubAbility sub = new SubAbility();
		sub.setSubAbilityId(99L);
		ability.getUsedSubAbilityList().add(sub);
		em.getTransaction().begin();
		em.persist(ability);
		em.getTransaction().commit();
		// Clearing detaches the saved graph, so the find below reads the ability back from the
		// database instead of returning the same instance.
		em.clear();

		Ability loaded = em.find(Ability.class, ability.getAbilityId());
		System.out.println("saved: " + loaded);
		System.out.println("used-service rows: " + usedServiceRows(em));

		em.getTransaction().begin();
		// The loaded ability is managed here, so the commit writes the shortened list, and the
		// next count shows how many used-service rows remain.
		loaded.getAbilityUsedServiceList().remove(0);
		em.getTransaction().commit();
		System.out.println("used-service rows after removing one: " + usedServiceRows(em));

		AbilityImportLog log = new AbilityImportLog();
		log.setAbilityId(String.valueOf(loaded.getAbilityId()));
		log.setState(AbilityImportLog.State.Inactive);
		log.setSource(AbilityImportLog.Source.Vob);
		log.setErrorMessage("none");
		log.setImportContent("<process/>");
		AbilityHotLoad hotLoad = new AbilityHotLoad();
		hotLoad.setAbilityCode(loaded.getCode());
		hotLoad.setVersion("1.0");
		TenantOpsCfg cfg = new TenantOpsCfg();
		cfg.setTenantCode("T1");
		cfg.setAbilityCode(loaded.getCode());
		cfg.setOpsAbiCode("OPS_" + loaded.getCode());
		em.getTransaction().begin();
		em.persist(log);
		em.persist(hotLoad);
		em.persist(cfg);
		em.getTransaction().commit();
		System.out.println("import log: " + log.getAbilityImportLogId() + " " + log.getState() + " " + log.getSource());
		System.out.println("hot load: " + hotLoad.getHotLoadId() + " " + hotLoad.getAbilityCode() + " " + hotLoad.getVersion());
		em.clear();

		// The JPQL query names the entity field, while the native query names the mapped table and
		// column, so both reach the same row.
		TenantOpsCfg byJpql = em.createQuery("select c from TenantOpsCfg c where c.opsAbiCode = :code", TenantOpsCfg.class)
				.setParameter("code", cfg.getOpsAbiCode()).getSingleResult();
		Object byNative = em.createNativeQuery("SELECT TENANT_OPS_CFG_ID FROM BP_TENANT_OSP_CFG WHERE OSP_ABI_CODE = ?1")
				.setParameter(1, cfg.getOpsAbiCode()).getSingleResult();
		System.out.println("tenant ops config by JPQL: " + byJpql.getTenantOpsCfgId() + ", by native SQL: " + byNative);

		em.getTransaction().begin();
		// Finds the ability again because the clear above detached the earlier instance, and
		// remove needs a managed one.
		em.remove(em.find(Ability.class, ability.getAbilityId()));
		em.getTransaction().commit();
		System.out.println("used-service rows after delete: " + usedServiceRows(em) + ", sub-ability rows: "
				+ em.createNativeQuery("SELECT COUNT(*) FROM BP_USED_SUB_ABILITY").getSingleResult());
		em.close();
		emf.close();
	}

	private static Object usedServiceRows(EntityManager em) {
		return em.createNativeQuery("SELECT COUNT(*) FROM BP_ABILITY_USED_SERVICE").getSingleResult();
	}
}
