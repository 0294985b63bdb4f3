/*
 * An empty class with no fields, constructors or methods.
 */
package com.da.config;

public class ConfigInfo {
}
