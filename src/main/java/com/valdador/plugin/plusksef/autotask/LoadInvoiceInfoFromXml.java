/*
 * Workflow task that reads an invoice XML file from the archive, turns it into an internal model
 * and copies its values into process variables. execute parses the file with the chosen schema
 * version, then writes three groups of outputs in a fixed order: the user-mapped variables by key,
 * every KsefKeysV2 context variable, and last the variables fed by the user's functions.
 * definition declares the parameters and, through addContext, one context variable per KsefKeysV2
 * entry, which completeContextVariables later fills from the same list.
 */
package com.valdador.plugin.plusksef.autotask;

import com.valdador.plugin.plusksef.Categories;
import com.valdador.plugin.plusksef.invoice.enums.KsefKeysV2;
import com.valdador.plugin.plusksef.invoice.model.InternalInvoiceModel;
import com.valdador.plugin.plusksef.invoice.service.InvoiceService;
import com.valdador.pwfl.archive.FileService;
import com.valdador.pwfl.component.annotation.Define;
import com.valdador.pwfl.component.annotation.Param;
import com.valdador.pwfl.core.function.FunctionCall;
import com.valdador.pwfl.core.type.Types;
import com.valdador.pwfl.web.ui.DivanteIcon;
import com.valdador.pwfl.workflow.application.ApplicationDefinitionBuilder;
import com.valdador.pwfl.workflow.application.annotation.Application;
import com.valdador.pwfl.workflow.component.ContextVariables;
import com.valdador.pwfl.workflow.form.component.annotation.ComponentsFormScript;
import com.valdador.pwfl.workflow.form.exception.AcceptanceException;
import com.valdador.pwfl.workflow.variable.Variable;

import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Application
@ComponentsFormScript("dist/plusksef/autotask/LoadInvoiceInfoFromXml/pwe_dynamic_form.js")
public class LoadInvoiceInfoFromXml {

	private static final Logger log = LoggerFactory.getLogger(LoadInvoiceInfoFromXml.class);
	/**
	 * Also the prefix of every translation key in definition, e.g. the fileId name key is ID
	 * followed by ".param.fileId.name".
	 */
	private final static String ID = "plusksef.autotask.LoadInvoiceInfoFromXml";
	@Autowired
	private FileService fileService;
	@Autowired
	private InvoiceService invoiceService;

	@Define
	public void definition(ApplicationDefinitionBuilder builder) {
		// @formatter:off
		 builder
			.id(ID)
			.name(ID.concat(".name"))
			.description(ID.concat(".desc"))
			.category(Categories.KSEF)
			.icon(DivanteIcon.DOCUMENT2)
			.parameter()
				.id("fileId")
				.name(ID.concat(".param.fileId.name"))
				.description(ID.concat(".param.fileId.desc"))
				.type(Types.INTEGER)
				.create()
			.parameter()
				.id("schematVersion")
				.name(ID.concat(".param.schematVersion.name"))
				.description(ID.concat(".param.schematVersion.desc"))
				.type(Types.STRING)
				.defaultValue("2")
				.create()
			.parameter()
				.id("variable")
				.name(ID.concat(".param.variable.name"))
				.description(ID.concat(".param.variable.desc"))
				.type(Types.VARIABLE_ARRAY)
				.create()
			.parameter()
				.id("ksefKey")
				.name(ID.concat(".param.ksefKey.name"))
				.description(ID.concat(".param.ksefKey.desc"))
				.type(Types.STRING_ARRAY)
				.create()
			.parameter()
				.id("variableForFunction")
				.name(ID.concat(".param.variableForFunction.name"))
				.description(ID.concat(".param.variableForFunction.desc"))
				.type(Types.VARIABLE_ARRAY)
				.optional()
				.create()
			.parameter()
				.id("ksefKeyFn")
				.name(ID.concat(".param.ksefKeyFn.name"))
				.description(ID.concat(".param.ksefKeyFn.desc"))
				.type(Types.FUNCTION_ARRAY)
				.optional()
				.create();
		// @formatter:on
        addContext(builder);
	}
	
	/**
	 * Declares one context variable per KsefKeysV2 entry, using the key as both id and name, so
	 * the set declared here is the same set that completeContextVariables fills at run time.
	 */
	private void addContext(ApplicationDefinitionBuilder builder) {
        KsefKeysV2.stream()
                .forEach(ksefKey -> builder
                        .contextVariable()
                            .id(ksefKey.getKey())
                            .name(ksefKey.getKey())
                            .description(ksefKey.getDesc())
                            .type(ksefKey.getType())
                            .create());
    }

	@SuppressWarnings("deprecation")
	public void execute(@Param Integer fileId, @Param String schematVersion, @Param Variable[] variable,
			@Param String[] ksefKey, @Param Variable[] variableForFunction, @Param FunctionCall[] ksefKeyFn,
			ContextVariables contextVariables) throws AcceptanceException {
		// Any failure, including a bad fileId, a non-numeric schematVersion or an index error in
		// the loops below, is rethrown as AcceptanceException carrying the original message.
		try {

			// schematVersion must parse as a short, so the default "2" becomes 2 and a value like
			// "v2" fails the whole task.
			InternalInvoiceModel internalInvoiceModel = invoiceService.createInternalInvoiceModel(
					fileService.getFile(fileId.longValue()), Short.parseShort(schematVersion));

			// Pairs the arrays by position: variable[i] gets the model value stored under
			// ksefKey[i], so ksefKey needs at least as many entries as variable.
			IntStream.range(0, variable.length).forEach(i -> {
				variable[i].setValue(internalInvoiceModel.getData().get(ksefKey[i]));
			});
			
			completeContextVariables(contextVariables, internalInvoiceModel);
			
			// Runs after the context variables are set; variableForFunction[i] receives the result
			// of calling ksefKeyFn[i], so ksefKeyFn must be at least as long as
			// variableForFunction.
			IntStream.range(0, variableForFunction.length).forEach(i -> {
				variableForFunction[i].setValue(ksefKeyFn[i].call());
			});

		} catch (Exception e) {
			throw new AcceptanceException(e.getMessage(), e);
		}

	}

	/**
	 * Each key is handled in its own try, so a failing set is logged with the key and its raw
	 * value and the remaining keys are still filled; a null value is replaced by the default of
	 * that key's type.
	 */
	private void completeContextVariables(ContextVariables contextVariables,
			InternalInvoiceModel internalInvoiceModel) {
		KsefKeysV2.stream().forEach(ksefKeyV2 -> {
			try {
				Object value = internalInvoiceModel.getData().get(ksefKeyV2.getKey());
				contextVariables.set(ksefKeyV2.getKey(),
						value == null ? ksefKeyV2.getType().defaultValue() : value);
			} catch (Exception e) {
				log.error("completeContextVariables error: " + ksefKeyV2.getKey() + ", value: "
						+ internalInvoiceModel.getData().get(ksefKeyV2.getKey()));
				log.error(e.getMessage());
			}
		});
	}

}
