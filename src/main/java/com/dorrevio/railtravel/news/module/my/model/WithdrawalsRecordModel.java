/*
 * Gson-filled withdrawal record that holds only the amount.
 */
package com.dorrevio.railtravel.news.module.my.model;

/**
 * 提现记录
 */
public class WithdrawalsRecordModel {

    private double money;

    public double getMoney() {
        return money;
    }
}
