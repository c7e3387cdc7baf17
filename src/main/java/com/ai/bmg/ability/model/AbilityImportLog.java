/*
 * JPA entity for BP_ABILITY_IMPORT_LOG that records an import's source, state, error message and
 * imported content. The ability is referenced by a String ABILITY_ID rather than through a
 * relation.
 */
package com.ai.bmg.ability.model;

import com.ai.abc.jpa.model.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "BP_ABILITY_IMPORT_LOG")
@Getter
@Setter
public class AbilityImportLog extends AbstractEntity {

	@Id
	@SequenceGenerator(name = "BP_ABILITY_IMPORT_LOG$SEQ", sequenceName = "BP_ABILITY_IMPORT_LOG$SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "BP_ABILITY_IMPORT_LOG$SEQ")
	@Column(name = "ABILITY_IMPORT_LOG_ID")
	private Long abilityImportLogId;

	@Column(name = "ABILITY_ID")
	private String abilityId;

	@Column(name = "SOURCE")
	private Source source;

	@Column(name = "STATE")
	private State state;

	@Column(name = "ERROR_MESSAGE")
	private String errorMessage;

	/**
	 * Stored as a large object, so imported content of any size fits.
	 */
	@Lob
	@Column(name = "IMPORT_CONTENT")
	private String importContent;

	/**
	 * Persisted by ordinal under JPA's default. The codes match the ordinals.
	 */
	public enum State {
		Inactive(0), Active(1), Release(2);

		private final int code;

		State(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	/**
	 * This is a separate type from Ability.Source, even though it has the same constants and
	 * codes.
	 */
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
