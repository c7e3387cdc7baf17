/*
 * Maps one BP_ABILITY row to a JPA entity with the ability's descriptive fields, its process XML
 * and two child collections. Saving or deleting an Ability cascades to its AbilityUsedService and
 * SubAbility rows, which are linked through their ABILITY_ID column. The nested Status and Source
 * enums hold the values for two of its columns.
 */
package com.ai.bmg.ability.model;

import com.ai.abc.jpa.model.AbstractEntity;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "BP_ABILITY")
@Getter
@Setter
@ToString(exclude = {"abilityUsedServiceList", "usedSubAbilityList"})
public class Ability extends AbstractEntity {

	private static final long serialVersionUID = -1;

	// Because allocationSize is 1, each insert takes the next value straight from the database
	// sequence.
	@Id
	@SequenceGenerator(name = "BP_ABILITY$SEQ", sequenceName = "BP_ABILITY$SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "BP_ABILITY$SEQ")
	@Column(name = "ABILITY_ID")
	private Long abilityId;

	@Column(name = "NAME")
	private String name;
	
	@Column(name = "CODE")
	private String code;
	
	@Column(name = "DESCRIPTION",length = 4096)
	private String description;
	
	@Column(name = "VERSION")
	private String version;
	
	@Column(name = "STATUS")
	private Status status;
	
	@Column(name = "SOURCE")
	private Source source;
	
	// Mapped as a large object, so the process XML has no column length limit.
	@Lob
	@Column(name = "PROCESS_XML")
	private String processXml;
	
	@Column(name = "IS_SUB_PROCESS")
	private String isSubProcess;
	
	@Column(name = "FLOW_TYPE")
	private Integer flowType;
	
	@Column(name = "ENGINE_TYPE")
	private String engineType;
	
	@Column(name = "QUEUE_ID")
	private String queueId;
	
	@Column(name = "TAGS")
	private String tags;
	
	@Column(name = "TIMEOUT")
	private Long timeout;
	
	// There is no mappedBy, so this side writes ABILITY_ID on each child row, and orphanRemoval
	// deletes a child row once it leaves the list.
	@OneToMany(cascade = CascadeType.ALL,fetch = FetchType.LAZY,orphanRemoval = true)
	@JoinColumn(name = "ABILITY_ID")
	private List<AbilityUsedService> abilityUsedServiceList;
	
	@OneToMany(cascade = CascadeType.ALL,fetch = FetchType.LAZY,orphanRemoval = true)
	@JoinColumn(name = "ABILITY_ID")
	private List<SubAbility> usedSubAbilityList;
	
	// There is no @Enumerated, so JPA stores the ordinal. The codes equal the ordinals, and
	// reordering the constants would change stored values.
	public enum Status {
		Inactive(0), Active(1), Release(2), Unapprovaled(3);

		private final int code;

		Status(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public enum Source {
		Create(0), Vob(1), Scan(2);

		private final int code;

		Source(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

}
