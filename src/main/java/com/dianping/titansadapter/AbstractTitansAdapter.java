package com.dianping.titansadapter;

/**
 * 默认抽象实现类
 */
abstract public class AbstractTitansAdapter implements TitansApi {

}
